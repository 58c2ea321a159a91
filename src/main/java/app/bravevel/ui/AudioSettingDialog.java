package app.bravevel.ui;

import app.editor.timeline.MusicEntity;

/**
 * Base of the speed and volume dialogs: seek-bar settings of the clip that change the shared player
 * at once and are stored in the clip on dismiss.
 */
public class AudioSettingDialog extends BaseAudioDialog {

    /**
     * Adds nothing to the base; isCard and bottomOffset place the card as there.
     */
    public AudioSettingDialog(MusicEntity musicEntity, boolean isCard, Integer bottomOffset) {
        super(musicEntity, isCard, bottomOffset);
    }
}

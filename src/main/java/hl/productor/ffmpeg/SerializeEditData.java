/*
 * Carries the parameters of one video edit as a serializable record: trims, compression size,
 * speed, voice tone, GIF frames, and input and output paths. contentStorageAdapt returns a deep
 * copy, made by serialization, in which every input and trim path has been rewritten by
 * ScopedStorageURI.wrapperPathForJNI. The original object is left unchanged.
 */
package hl.productor.ffmpeg;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.util.ArrayList;

public class SerializeEditData implements Serializable {
    public float ffSpeed;
    public int ffVideoVolume;
    private static final long serialVersionUID = 1L;
    //视频编辑类型
    public int editType = 0;

    //多个剪切起始时间
    public int[] trimStartTime = null;

    //多个剪切时长
    public int[] trimDuration = null;

    //剪切片段个数
    public int trimTotalNum = 0;

    //只剪切音频
    public int trimOnlyAudioOrNot = 0;

    //视频压缩目标宽
    public int compressWidth = 0;

    //视频压缩目标高
    public int compressHeight = 0;

    //输入数据
    public ArrayList<String> inputFilePath = null;

    //trim视频输出到目录路径
    public String tempDir;

    //trim输出的文件路径
    public ArrayList<String> trimFilePath = null;

    //切换横竖屏 or trim压缩
    public int trimMode = 0;

    //变频输出频率比例
    public double frenquencyChangeRatio = 1.0;

    public double pitch = 1.0;
    public double tempo = 1.0;
    public double rate = 1.0;
    /**
     * Stays 1 until setVoiceToneParameter sets it to 0 along with pitch, tempo and rate.
     */
    public int useOldFreqRatio = 1;

    public int toGifFrame = 8;

    public SerializeEditData(String folderTmpPath) {
        tempDir = folderTmpPath;
    }

    /**
     * adapt input paths to meet api 29
     */
    public SerializeEditData contentStorageAdapt() {
        // Input paths use inCache false, so only files that exist get a new MediaStore entry. Trim
        // paths use inCache true, so entries are created even for files that do not exist yet.
        SerializeEditData m = null;

        // complete deep copy
        try {
            // 把该对象序列化成一个byte数组
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(this);

            // 将byte数组重新反序列化成一个对象
            ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bais);

            // 返回的对象就是当前对象的一个复制
            m = (SerializeEditData)ois.readObject();

            baos.close();
            oos.close();
            bais.close();
            ois.close();
        } catch (OptionalDataException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Both inputFilePath and trimFilePath are iterated, so both must be non-null.
        for (int i = 0; i < m.inputFilePath.size(); ++i) {
            m.inputFilePath.set(i, ScopedStorageURI.wrapperPathForJNI(m.inputFilePath.get(i),
                    false));
        }

        for (int i = 0; i < m.trimFilePath.size(); ++i) {
            m.trimFilePath.set(i, ScopedStorageURI.wrapperPathForJNI(m.trimFilePath.get(i),
                    true));
        }

        return m;
    }

    /**
     * Clearing useOldFreqRatio switches from the single frequency ratio to separate pitch, tempo
     * and rate.
     */
    public void setVoiceToneParameter(VoiceToneParameter _param) {
        useOldFreqRatio = 0;
        pitch = _param.getPitch();
        tempo = _param.getTempo();
        rate = _param.getRate();
    }
}

package com.obsavel.mp3editor.act;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import runtime.BaseFunction;

import functions.NoArgFunction;

public final class ViewModelStoreProvider extends BaseFunction implements NoArgFunction<ViewModelStore> {

    @Override
    public final ViewModelStore invoke() {
        ViewModelStore viewModelStore = this.activity.getViewModelStore();
        return viewModelStore;
    }
    public final ComponentActivity activity;
    public ViewModelStoreProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}

package com.obsavel.mp3editor.act;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import runtime.BaseFunction;

import functions.NoArgFunction;

public final class ViewModelFactoryProvider extends BaseFunction implements NoArgFunction<ViewModelProvider.Factory> {

    @Override
    public final ViewModelProvider.Factory invoke() {
        ViewModelProvider.Factory defaultViewModelProviderFactory = this.activity.getDefaultViewModelProviderFactory();
        return defaultViewModelProviderFactory;
    }
    public final ComponentActivity activity;

    public ViewModelFactoryProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}

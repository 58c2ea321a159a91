package com.obsavel.mp3editor.act;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the screens that carry their own toolbar as action bar (the home shell, the VIP pages). */
public abstract class BaseActionBarActivity extends AppCompatActivity {
}

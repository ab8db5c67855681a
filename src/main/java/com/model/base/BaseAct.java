package com.model.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities.
 */
public class BaseAct extends AppCompatActivity {
}

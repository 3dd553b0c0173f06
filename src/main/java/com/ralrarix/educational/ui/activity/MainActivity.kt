/*
 * Entry activity that shows activity_main and registers with AppManager so that AppManager.clear
 * can finish it.
 */
package com.ralrarix.educational.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.AppManager
import com.ralrarix.educational.R

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        AppManager.add(this)
    }
}

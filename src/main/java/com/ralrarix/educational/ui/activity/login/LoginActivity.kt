/*
 * Login screen activity with no behaviour beyond AppCompatActivity's.
 */
package com.ralrarix.educational.ui.activity.login

import androidx.appcompat.app.AppCompatActivity

class LoginActivity : AppCompatActivity()

/*
 * Gates entry to MainActivity behind a four-digit passcode typed on an on-screen keypad. Each
 * digit key and the delete key edit the passWord buffer, then report its length to passCodeView so
 * it can show how many digits are entered. On the fourth digit the buffer is compared with the
 * stored password from PrefMn. A match opens MainActivity and closes this screen; a mismatch shows
 * a notice and empties the buffer once that notice is dismissed.
 */
package com.ZalroVel.RestoreDeletedVideos.screen

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView

import com.ZalroVel.RestoreDeletedVideos.R
import com.ZalroVel.RestoreDeletedVideos.dialog.NotiDialog
import com.ZalroVel.RestoreDeletedVideos.task.PrefMn
import com.ZalroVel.RestoreDeletedVideos.view.KeyView
import com.ZalroVel.RestoreDeletedVideos.view.PassCodeView

class LockScreenActivity : AppCompatActivity() {

    var passWord = StringBuilder()
    lateinit var key0: KeyView
    lateinit var key1: KeyView
    lateinit var key2: KeyView
    lateinit var key3: KeyView
    lateinit var key4: KeyView
    lateinit var key5: KeyView
    lateinit var key6: KeyView
    lateinit var key7: KeyView
    lateinit var key8: KeyView
    lateinit var key9: KeyView
    lateinit var keyDelete: AppCompatImageView
    lateinit var passCodeView: PassCodeView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lock_screen)
        key0 = findViewById(R.id.key0)
        key1 = findViewById(R.id.key1)
        key2 = findViewById(R.id.key2)
        key3 = findViewById(R.id.key3)
        key4 = findViewById(R.id.key4)
        key5 = findViewById(R.id.key5)
        key6 = findViewById(R.id.key6)
        key7 = findViewById(R.id.key7)
        key8 = findViewById(R.id.key8)
        key9 = findViewById(R.id.key9)
        keyDelete = findViewById(R.id.keyDelete)
        passCodeView = findViewById(R.id.passcode)
        key0.setOnClickListener { append("0") }
        key1.setOnClickListener { append("1") }
        key2.setOnClickListener { append("2") }
        key3.setOnClickListener { append("3") }
        key4.setOnClickListener { append("4") }
        key5.setOnClickListener { append("5") }
        key6.setOnClickListener { append("6") }
        key7.setOnClickListener { append("7") }
        key8.setOnClickListener { append("8") }
        key9.setOnClickListener { append("9") }
        keyDelete.setOnClickListener {
            // Deleting from an empty buffer does nothing, and the indicator is updated only when a
            // digit is actually removed.
            if (passWord.isNotEmpty()) {
                passWord.deleteCharAt(passWord.length - 1)
                passCodeView.setCurrent(passWord.length)
            }
        }

    }

    private fun append(str: String) {
        // Digits past the fourth are ignored, so digit presses do nothing while a wrong entry
        // waits for its dialog to be dismissed, since the buffer stays full until then.
        if (passWord.length < 4) {
            passWord.append(str)
            passCodeView.setCurrent(passWord.length)
            // For example, with "123" entered, pressing 7 makes "1237", sets the indicator to 4
            // and triggers the check.
            if (passWord.length == 4) {
                if (PrefMn.getPassword(this) == passWord.toString()) {
                    startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    finish()
                } else {
                    NotiDialog(this, "Password is not correct").apply {
                        setOnDismissListener {
                            passWord.clear()
                            passCodeView.setCurrent(0)
                        }
                    }.show()
                }
            }
        }
    }
}

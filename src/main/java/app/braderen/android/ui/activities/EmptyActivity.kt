/*
 * Plays a Lottie animation once as a loading step. When the animation ends, it hides the
 * "initializing" text, opens HomeActivity and finishes itself, so pressing back from HomeActivity
 * does not return here.
 */
package app.braderen.android.ui.activities

import android.animation.Animator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import app.braderen.android.R

import com.airbnb.lottie.LottieAnimationView

class EmptyActivity : AppCompatActivity() {
    lateinit var animView: LottieAnimationView
    lateinit var txtInit: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_empty)

        animView = findViewById(R.id.animation_view)
        txtInit = findViewById(R.id.txt_initializing)

        // A repeat count of 0 plays the animation exactly once, so onAnimationEnd fires. With
        // infinite repeats the end callback would never come and navigation to HomeActivity would
        // never happen.
        animView.setRepeatCount(0)
        animView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                txtInit.setVisibility(View.INVISIBLE)
                startActivity(Intent(this@EmptyActivity, HomeActivity::class.java))
                finish()
            }

            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })
        animView.playAnimation()
    }
}

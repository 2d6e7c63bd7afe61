/*
 * Hosts one fragment at a time in main_fragment_container and swaps it whenever a bottom
 * navigation item is chosen.
 */
package com.zalrador.merokhel.android.view.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zalrador.merokhel.android.R
import com.zalrador.merokhel.android.fragment.HomeFragment
import com.zalrador.merokhel.android.fragment.NewsFragment
import com.zalrador.merokhel.android.fragment.VideoFragment

/**
 * The launcher: shows the home tab first, and the news and videos tabs from the bottom navigation.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Each selection, including reselecting the current item, builds a new fragment; any id
        // other than news or videos falls through to home. Returning true marks the item as
        // selected.
        findViewById<BottomNavigationView>(R.id.main_bottom_navigation).setOnItemSelectedListener { item ->
            showFragment(
                when (item.itemId) {
                    R.id.navigation_news -> NewsFragment()
                    R.id.navigation_videos -> VideoFragment()
                    else -> HomeFragment()
                }
            )
            true
        }
        // On recreation the fragment manager restores the shown fragment itself, so home is added
        // only on first creation.
        if (savedInstanceState == null) showFragment(HomeFragment())
    }

    private fun showFragment(fragment: Fragment) {
        // replace removes whatever the container holds; commit schedules the change on the main
        // thread instead of running it at once.
        supportFragmentManager.beginTransaction().replace(R.id.main_fragment_container, fragment).commit()
    }
}

package com.bravirex.sdk_components.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.VideoView

/** Plays a hint video, such as a raw resource, over and over without sound. */
class RawVideoView(context: Context, attrs: AttributeSet?) : VideoView(context, attrs) {

    fun playVideo(videoUri: Uri) {
        setOnPreparedListener {
            it.isLooping = true
            it.setVolume(0f, 0f)
        }
        setVideoURI(videoUri)
        start()
    }
}

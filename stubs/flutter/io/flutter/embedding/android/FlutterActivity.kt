// Stand-in for the Flutter engine's host activity (io.flutter:flutter_embedding), which no
// registry here serves: a plain Activity, so that the host app's MainActivity builds and starts.
package io.flutter.embedding.android

import android.app.Activity

open class FlutterActivity : Activity()

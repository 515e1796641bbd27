/*
 * Declares the Android activity that hosts Flutter, adding nothing to FlutterActivity.
 */
package co.telsaro

import io.flutter.embedding.android.FlutterActivity

class MainActivity: FlutterActivity()

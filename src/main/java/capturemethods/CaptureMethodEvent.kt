package capturemethods

/** The photo came from a capture method (a MediaSource value). */
internal typealias CaptureMethodEvent = mediasource.MediaSourceInfo

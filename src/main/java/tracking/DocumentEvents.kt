package tracking

/** The hint screen of a document page was shown. */
class DocumentHintScreenEvent

/** A document picture came from [source], a MediaSource value. */
class DocumentSourceEvent(val source: String)

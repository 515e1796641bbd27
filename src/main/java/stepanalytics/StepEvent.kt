package stepanalytics

import analytics.AnalyticsEvent

/** What happened to the current step: [step] is one of the `steptypes` classes or [gc.EmailSubmitEvent]. */
class StepEvent<T>(step: T) : AnalyticsEvent<T>(step)

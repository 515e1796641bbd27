/*
 * Implements DocumentHelper and is constructed with the application instance.
 */
package document

import android.app.Application

class DocumentHelperImpl(private val application: Application) : DocumentHelper

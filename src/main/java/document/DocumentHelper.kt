/*
 * A marker interface with no members; DocumentHelperImpl implements it.
 */
package document

interface DocumentHelper

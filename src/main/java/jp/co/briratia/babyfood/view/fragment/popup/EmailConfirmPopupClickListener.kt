/*
 * Callback that the email confirmation popup calls after its confirm button dismisses it.
 */
package jp.co.briratia.babyfood.view.fragment.popup

interface EmailConfirmPopupClickListener {
    fun onClickConfirmButton()
}

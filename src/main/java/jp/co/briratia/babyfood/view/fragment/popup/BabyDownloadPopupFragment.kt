/*
 * Popup that cannot be cancelled and invites the user to download another app. The download button
 * dismisses the dialog, opens the URL from the app_link_ninarubaby_popup string resource with an
 * ACTION_VIEW intent and logs an analytics event. The close button only dismisses. The layout is
 * inflated into a plain Dialog with a transparent window background.
 */
package jp.co.briratia.babyfood.view.fragment.popup

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import jp.co.briratia.babyfood.R
import jp.co.briratia.babyfood.databinding.FragmentNinarubabyDownloadPopupBinding
import jp.co.briratia.babyfood.enumerate.FAEventName

//ninarubaby DLポップアップ
class BabyDownloadPopupFragment: DialogFragment() {

    /**
     * Assigned in onCreateDialog before addListener reads it; reading it earlier throws.
     */
    private lateinit var binding: FragmentNinarubabyDownloadPopupBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The superclass result is ignored; the Dialog built below is what gets shown.
        super.onCreateDialog(savedInstanceState)
        // bindingを割り当てる
        binding = FragmentNinarubabyDownloadPopupBinding.inflate(layoutInflater)
        val dialog = Dialog(requireContext())
        // レイアウト設定
        dialog.setContentView(binding.root)
        // ダイアログの枠線を消す
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // ダイアログの外側タッチでキャンセル無効
        isCancelable = false
        addListener()

        return dialog
    }

    // 各オブジェクトにリスナーをセット
    private fun addListener() {

        // ダウンロードボタンをタップ
        binding.babyDlPopupButton.setOnClickListener {
            // ポップアップを閉じる
            dismiss()
            // ninarubabyのURLをIntentに登録
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(this.getString(R.string.app_link_ninarubaby_popup)))
            // URLに遷移
            startActivity(intent)
            // ダウンロードボタンをタップした時のイベント
            FAEventName.NINARUBABY_DOWNLOAD_POPUP_TAP.sendEvent(context)
        }
        // Xマークをタップ
        binding.babyDlPopupCloseButton.setOnClickListener {
            // ポップアップを閉じるだけ
            dismiss()
        }
    }
}

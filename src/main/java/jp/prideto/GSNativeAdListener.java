package jp.prideto;

import java.util.List;

/**
 * NativeAdのリスナー.
 */
public interface GSNativeAdListener {

    /**
     * 広告取得成功時の挙動を設定.
     *
     * @param adResponses 取得した広告
     */
    void onLoadedAds(List<GSNativeAdResponse> adResponses);

    /**
     * 広告取得失敗時の挙動を設定.
     *
     * @param errorMessage エラーメッセージ
     */
    void onFailLoadedAds(String errorMessage);
}

/*
 * Mutable holder for one native ad request: space id, optional gender and age, and the listener
 * that receives results. AdUrlBuilder reads space id, gender and age when requestAds builds the
 * URL. GSAdManager reads the listener only when the fetch finishes.
 */
package jp.prideto;

/**
 * 広告リクエスト.
 */
public class GSNativeAdRequest implements GSAdRequest {

    /**
     * 0 means not given; AdUrlBuilder sends age only when it is above zero.
     */
    private int age;
    /**
     * URL-encoded into the space_id query parameter, so it must be set before requestAds.
     */
    private String spaceId;
    /**
     * Unknown means not given and is left out of the URL. The value must not be null, because
     * AdUrlBuilder calls ordinal() on any gender other than Unknown.
     */
    private Gender gender;
    private GSNativeAdListener listener;

    /**
     * @param spaceId スペースID
     */
    public GSNativeAdRequest(String spaceId) {
        this(spaceId, Gender.Unknown, 0);
    }

    /**
     * @param spaceId スペースID
     * @param gender  性別
     * @param age     年齢
     */
    public GSNativeAdRequest(String spaceId, Gender gender, int age) {
        this.spaceId = spaceId;
        this.gender = gender;
        this.age = age;
    }

    /**
     * 年齢.
     */
    public int getAge() {
        return age;
    }

    /**
     * 年齢.
     */
    public void setAge(int age) {
        this.age = age;
    }

    /**
     * 性別.
     */
    public Gender getGender() {
        return gender;
    }

    /**
     * 性別.
     */
    public void setGender(Gender gender) {
        this.gender = gender;
    }

    /**
     * スペースID.
     */
    public String getSpaceId() {
        return spaceId;
    }


    /**
     * スペースID.
     */
    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    /**
     * 取得した広告の結果を受け取るリスナー.
     *
     * @return リスナー
     */
    public GSNativeAdListener getListener() {
        return this.listener;
    }

    /**
     * 取得した広告の結果を受け取るリスナー.
     *
     * @param listener リスナー
     */
    public void setListener(GSNativeAdListener listener) {
        this.listener = listener;
    }
}

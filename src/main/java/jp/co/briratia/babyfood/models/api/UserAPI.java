/*
 * Downloads a user's transfer data by Firebase UID and writes it into the app's local stores. It
 * restores the birthday, eaten ingredients and memos, favorite recipes, and favorite and read
 * articles. The request runs asynchronously through Retrofit, and the local writes happen inside
 * its response callback. A single shared instance keeps the Context from the latest getInstance
 * call, and setBirthday passes that Context to ChildModel.
 */
package jp.co.briratia.babyfood.models.api;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import jp.co.briratia.babyfood.models.ArticleFavoriteModel;
import jp.co.briratia.babyfood.models.ArticleModel;
import jp.co.briratia.babyfood.models.ArticleReadModel;
import jp.co.briratia.babyfood.models.ChildModel;
import jp.co.briratia.babyfood.models.EatenModel;
import jp.co.briratia.babyfood.models.EatingMemoModel;
import jp.co.briratia.babyfood.models.IngredientModel;
import jp.co.briratia.babyfood.models.RecipeFavoriteModel;
import jp.co.briratia.babyfood.models.RecipeModel;
import jp.co.briratia.babyfood.models.api.entities.ArticleFavoriteAPIEntity;
import jp.co.briratia.babyfood.models.api.entities.DataTransferModel;
import jp.co.briratia.babyfood.models.api.entities.IngredientEatenAPIEntity;
import jp.co.briratia.babyfood.models.api.entities.RecipeFavoriteAPIEntity;
import jp.co.briratia.babyfood.models.api.entities.UserModel;
import jp.co.briratia.babyfood.models.entities.ArticleEntity;
import jp.co.briratia.babyfood.models.entities.ArticleFavoriteEntity;
import jp.co.briratia.babyfood.models.entities.IngredientEntity;
import jp.co.briratia.babyfood.models.entities.RecipeEntity;
import jp.co.briratia.babyfood.models.entities.RecipeFavoriteEntity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserAPI {

    /**
     * Created lazily on the first getInstance call.
     */
    private static UserAPI instance = null;

    /**
     * Replaced on every getInstance call, so a callback that arrives later uses whichever Context
     * was passed most recently.
     */
    private Context context;

    private UserAPI() {}

    public static UserAPI getInstance(Context context) {
        if (instance != null) {
            instance.context = context;
        } else {
            instance = new UserAPI();
            instance.context = context;
        }

        return instance;
    }

    /**
     * ユーザー情報取得.
     */
    public void get(String firebaseUid) {
        // Each fetch builds a fresh Retrofit client through APIConnector.
        BriratiaAPI briratiaAPI = new APIConnector().provideBriratiaApi();
        UserModel userModel = new UserModel();
        userModel.firebaseUid = firebaseUid;
        // The environment and app name are fixed here, so only the UID changes between requests.
        userModel.env = "prod";
        userModel.app = "babyfood";
        // Round-tripping through Gson produces a JsonObject keyed by the serialized names, for
        // example {"firebase_uid":"u1","env":"prod","app":"babyfood"}, which becomes the "query"
        // parameter.
        String userModelJson = new Gson().toJson(userModel);
        JsonObject json = new Gson().fromJson(userModelJson, JsonObject.class);

        Call<DataTransferModel> call = briratiaAPI.getUserInfo(json);
        call.enqueue(new Callback<DataTransferModel>() {
            @Override
            public void onResponse(Call<DataTransferModel> call, Response<DataTransferModel> response) {
                // A non-2xx status or an empty body ends the callback without logging, so nothing
                // local changes. Only transport failures reach onFailure.
                if (!response.isSuccessful()) return;

                DataTransferModel dataTransfer = response.body();
                if (dataTransfer == null) return;

                System.out.println("request data transfer api success.");

                // Each section is applied only when present and non-empty, in this order:
                // birthday, ingredients, recipes, articles. A missing section leaves the matching
                // local data untouched.
                if (dataTransfer.birthday != null && !dataTransfer.birthday.isEmpty()) {
                    setBirthday(dataTransfer.birthday);
                }

                if (dataTransfer.ingredientEaten != null && !dataTransfer.ingredientEaten.isEmpty()) {
                    setIngredient(dataTransfer.ingredientEaten);
                }

                if (dataTransfer.recipeFavorite != null && !dataTransfer.recipeFavorite.isEmpty()) {
                    setRecipeFavorite(dataTransfer.recipeFavorite);
                }

                if (dataTransfer.articleFavorite != null && !dataTransfer.articleFavorite.isEmpty()) {
                    setArticleFavorite(dataTransfer.articleFavorite);
                }
            }

            @Override
            public void onFailure(Call<DataTransferModel> call, Throwable t) {
                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                crashlytics.log("引き継ぎデータが取得できませんでした。");
                crashlytics.recordException(t);
            }
        });
    }

    /**
     * 文字列日時をDate型に変換.
     * @param str タイムスタンプ
     * @return Date
     */
    private Date convertTimeStr2Date(String str) {
        // Expects epoch milliseconds as decimal text, so "1500" becomes 1.5 seconds after the
        // epoch. Null gives null, and non-numeric text throws NumberFormatException.
        if (str == null) return null;

        return new Date(Long.parseLong(str));
    }

    /**
     * 誕生日.
     */
    private void setBirthday(String birthday) {
        try {
            // Parses year, month and day separated by slashes as midnight in the device's default
            // time zone. On a ParseException the birthday stays unchanged.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            ChildModel childModel = ChildModel.getInstance(context);
            childModel.setBirthday(sdf.parse(birthday));
        } catch (ParseException e) {
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.log("引き継ぎデータが取得で誕生日の変換に失敗しました。");
            crashlytics.recordException(e);
        }
    }

    /**
     * 食べたもの.
     */
    private void setIngredient(List<IngredientEatenAPIEntity> ingredientEaten) {
        for (IngredientEatenAPIEntity ingredient : ingredientEaten) {
            IngredientEntity ingredientEntity = IngredientModel.findBy(ingredient.ingredientId);
            // Ingredients that are not in the local data are skipped, as recipe favorites are.
            if (ingredientEntity == null) continue;
            // Only true marks the ingredient as eaten. False does not clear an eaten mark that
            // already exists locally.
            if (ingredient.isEaten) EatenModel.saveEaten(ingredientEntity);
            // The upload sends "" for a food without a memo, so only text makes a memo.
            if (ingredient.memo != null && !ingredient.memo.isEmpty()) EatingMemoModel.saveByIngredient(ingredientEntity, ingredient.memo);
        }
    }

    /**
     * お気に入りレシピ.
     */
    private void setRecipeFavorite(List<RecipeFavoriteAPIEntity> recipeFavorite) {
        for (RecipeFavoriteAPIEntity favorite : recipeFavorite) {
            // Recipes are matched by ID against local data, and unknown IDs are skipped. The
            // stored favorite keeps the remote period and creation time.
            RecipeEntity recipeEntity = RecipeModel.find(favorite.recipeId);
            if (recipeEntity == null) continue;

            RecipeFavoriteEntity entity = new RecipeFavoriteEntity();
            entity.setRecipeId(recipeEntity.getId());
            entity.setPeriod(favorite.period);
            entity.setCreatedAt(convertTimeStr2Date(favorite.createdAt));
            RecipeFavoriteModel.add(entity);
        }
    }

    /**
     * お気に入りコラム.
     */
    private void setArticleFavorite(List<ArticleFavoriteAPIEntity> articleFavorite) {
        for (ArticleFavoriteAPIEntity favorite : articleFavorite) {
            // Every listed article is first saved as a local article built from the transferred
            // fields, even one that is not a favorite. A null eyecatch URL is stored here as an
            // empty string.
            ArticleEntity articleEntity = new ArticleEntity();
            articleEntity.setPath(favorite.path);
            articleEntity.setTitle(favorite.title);
            String eyeCatchUrl = favorite.eyecatchUrl == null ? "" : favorite.eyecatchUrl;
            articleEntity.setEyeCatchUrl(eyeCatchUrl);
            articleEntity.setFirstPeriod(favorite.firstPeriod);
            articleEntity.setMediumPeriod(favorite.mediumPeriod);
            articleEntity.setLatterPeriod(favorite.latterPeriod);
            articleEntity.setAllPeriod(favorite.allPeriod);
            articleEntity.setArticleType(favorite.articleType);
            ArticleModel.save(articleEntity);

            // Read state is keyed by article path.
            if (favorite.isRead) ArticleReadModel.save(favorite.path);

            // Without favoriteAt, the article stays stored and possibly marked read but is not
            // added to favorites.
            if (favorite.favoriteAt != null) {
                ArticleFavoriteEntity favoriteEntity = new ArticleFavoriteEntity();
                favoriteEntity.setPath(favorite.path);
                favoriteEntity.setTitle(favorite.title);
                favoriteEntity.setEyeCatchUrl(favorite.eyecatchUrl);
                favoriteEntity.setCreatedAt(convertTimeStr2Date(favorite.favoriteAt));
                ArticleFavoriteModel.save(favoriteEntity);
            }
        }
    }
}

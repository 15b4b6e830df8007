/*
 * Manages the user's favourite recipes in Realm and builds share links for recipes. A favourite
 * stores the recipe's id and period plus a creation time. Lookups match on `recipe_id`, and the
 * stored period lets `findAllByPeriod` filter favourites without reading the recipes. Share links
 * end in a SHA-256 hex digest of the recipe id joined with a fixed suffix.
 */
package jp.co.briratia.babyfood.models;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

import jp.co.briratia.babyfood.RealmManager;
import jp.co.briratia.babyfood.enumerate.Period;
import jp.co.briratia.babyfood.models.entities.RecipeEntity;
import jp.co.briratia.babyfood.models.entities.RecipeFavoriteEntity;

public class RecipeFavoriteModel {

    /**
     * Upserts by primary key and always returns true.
     */
    public static boolean add(final RecipeFavoriteEntity recipeFavoriteEntity) {
        Realm realm = RealmManager.Companion.getInstance().getDefaultRealm();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(recipeFavoriteEntity);
        realm.commitTransaction();
        return true;
    }

    public static boolean addFromRecipe(final RecipeEntity recipe) {
        RecipeFavoriteEntity favorite = new RecipeFavoriteEntity();
        favorite.setRecipeId(recipe.getId());
        // Copies the recipe's period so favourites can later be filtered by period directly.
        favorite.setPeriod(recipe.getPeriod());
        favorite.setCreatedAt(new Date());
        return add(favorite);
    }

    public static void addAllRecipes() {
        // Each recipe is added with its own fresh timestamp.
        for (RecipeEntity recipe: RecipeModel.findAll()) {
            addFromRecipe(recipe);
        }
    }

    public static boolean containsFromRecipe(final RecipeEntity recipe) {
        return findByRecipe(recipe) != null;
    }

    public static RecipeFavoriteEntity findByRecipe(final RecipeEntity recipe) {
        return RealmManager.Companion.getInstance()
                .getDefaultRealm()
                .where(RecipeFavoriteEntity.class)
                .equalTo("recipe_id", recipe.getId())
                .findFirst();
    }


    public static boolean remove(final RecipeFavoriteEntity recipeFavoriteEntity) {
        Realm realm = RealmManager.Companion.getInstance().getDefaultRealm();
        realm.beginTransaction();
        recipeFavoriteEntity.deleteFromRealm();
        realm.commitTransaction();
        return true;
    }

    public static boolean removeFromRecipe(RecipeEntity recipe) {
        // Removing a recipe that is not a favourite counts as success.
        RecipeFavoriteEntity fav = RecipeFavoriteModel.findByRecipe(recipe);
        boolean result;
        if (fav != null) {
            // レシピが登録されているとき
            result = RecipeFavoriteModel.remove(fav);
        } else {
            // レシピが登録されていないとき
            result = true;
        }
        return result;
    }

    public static RealmResults<RecipeFavoriteEntity> findAllByPeriod(Period period) {
        RealmQuery<RecipeFavoriteEntity> recipeFavoriteEntityQuery =
                RealmManager.Companion.getInstance()
                        .getDefaultRealm()
                        .where(RecipeFavoriteEntity.class);
        // `Period.ALL` applies no filter. Otherwise `equalTo` narrows the query in place, so its
        // return value need not be reassigned.
        if (period != Period.ALL) {
            recipeFavoriteEntityQuery.equalTo("period", period.getValue());
        }
        // Sorted on `created_at` in descending order, so the newest favourite comes first.
        return recipeFavoriteEntityQuery
                .sort("created_at", Sort.DESCENDING)
                .findAll();
    }

    public static String buildShareUrlFromRecipe(RecipeEntity entity) {
        String result;
        try {
            // The digest of the id joined with the suffix always gives a 64-character hex tail.
            // Any exception, such as a missing algorithm, makes the method return null.
            result = "http://babyfood-app.example/recipe/android/" + sha256(entity.getId() + "YOUR_SHARE_URL_SALT");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    private static String sha256(String text)throws NoSuchAlgorithmException{
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        StringBuilder result = new StringBuilder();

        // `getBytes()` uses the platform default charset, so the digest can only be reproduced
        // elsewhere with the same encoding.
        md.update(text.getBytes());
        byte[] bytes = md.digest();
        for(byte b : bytes){
            // `%02x` writes a byte as two lowercase hex digits, treating negative bytes as
            // unsigned, so the 32 digest bytes become 64 characters.
            result.append(String.format("%02x", b));
        }
        return result.toString();
    }
}

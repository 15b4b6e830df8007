/*
 * Keeps one shared Realm setup for the app and fills it with bundled reference data. The
 * defaultRealm getter builds a configuration once, with schema version 2 and a migration that
 * creates the content and user-record tables when upgrading from version 1.
 * importRealmFileIfNeeded compares a data version kept in SharedPreferences with 142. When the
 * stored value is lower, importData clears the content tables in one transaction, loads each JSON
 * asset into its entity class, then builds recommendation links from ids against the recipes just
 * written. The version is stored only after the commit, so an interrupted import is repeated on
 * the next call.
 */
package jp.co.briratia.babyfood

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import io.realm.FieldAttribute
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmList
import io.realm.RealmMigration
import io.realm.RealmModel
import java.io.IOException
import java.nio.charset.Charset
import java.util.Date
import jp.co.briratia.babyfood.models.entities.ArticleEntity
import jp.co.briratia.babyfood.models.entities.IngredientCategory1Entity
import jp.co.briratia.babyfood.models.entities.IngredientCategory2Entity
import jp.co.briratia.babyfood.models.entities.IngredientEntity
import jp.co.briratia.babyfood.models.entities.IngredientTagEntity
import jp.co.briratia.babyfood.models.entities.RecipeCategoryEntity
import jp.co.briratia.babyfood.models.entities.RecipeCategoryTagEntity
import jp.co.briratia.babyfood.models.entities.RecipeEntity
import jp.co.briratia.babyfood.models.entities.RecipeProcessEntity
import jp.co.briratia.babyfood.models.entities.RecipeRemarkEntity
import jp.co.briratia.babyfood.models.entities.RecipeStuffEntity
import jp.co.briratia.babyfood.models.entities.RecommendRecipeEntity
import jp.co.briratia.babyfood.models.entities.SuggestWordEntity
import org.json.JSONArray
import org.json.JSONException

/**
 * Reached through the companion's instance; the private constructor keeps it the only object, so
 * every caller shares the cached configuration below.
 */
class RealmManager private constructor() {
    /**
     * Null until defaultRealm is first read, then reused for every later Realm instance.
     */
    private var defaultRealmConfiguration: RealmConfiguration? = null

    /**
     * Runs when Realm opens a file whose schema version is below DEFAULT_VERSION, and acts only
     * when oldVersion is 1. REQUIRED marks String fields that cannot hold null, while primitive
     * Int and Boolean fields are non-null by their type. Tables that others link to must be
     * created first, because addRealmListField and addRealmObjectField take their target from
     * schema.get.
     */
    private val mDefaultRealmMigration = RealmMigration { realm, oldVersion, newVersion ->
        val schema = realm.schema

        //version 1
        if (oldVersion == 1L) {
            schema.create("ArticleEntity")
                    .addField("path", String::class.java, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                    .addField("title", String::class.java, FieldAttribute.REQUIRED)
                    .addField("eyecatch_url", String::class.java, FieldAttribute.REQUIRED)
                    .addField("first_period", Boolean::class.javaPrimitiveType)
                    .addField("medium_period", Boolean::class.javaPrimitiveType)
                    .addField("latter_period", Boolean::class.javaPrimitiveType)
                    .addField("all_period", Boolean::class.javaPrimitiveType)
                    .addField("article_type", Int::class.javaPrimitiveType)

            schema.create("IngredientTagEntity")
                    .addField("id", Int::class.javaPrimitiveType, FieldAttribute.PRIMARY_KEY)
                    .addField("name", String::class.java, FieldAttribute.REQUIRED)
                    .addField("kana", String::class.java, FieldAttribute.REQUIRED)

            schema.create("RecipeProcessEntity")
                    .addField("id", Int::class.javaPrimitiveType, FieldAttribute.PRIMARY_KEY)
                    .addField("content", String::class.java, FieldAttribute.REQUIRED)
                    .addField("step", Int::class.javaPrimitiveType)

            schema.create("RecipeRemarkEntity")
                    .addField("id", Int::class.javaPrimitiveType, FieldAttribute.PRIMARY_KEY)
                    .addField("content", String::class.java, FieldAttribute.REQUIRED)
                    .addField("num", Int::class.javaPrimitiveType)

            schema.create("RecipeStuffEntity")
                    .addField("id", Int::class.javaPrimitiveType, FieldAttribute.PRIMARY_KEY)
                    .addField("name", String::class.java, FieldAttribute.REQUIRED)
                    .addField("num", Int::class.javaPrimitiveType)
                    .addField("amount",String::class.java,FieldAttribute.REQUIRED)
                    .addField("linkable_type",String::class.java)
                    .addField("linkable_id", Int::class.javaPrimitiveType)
                    .addField("linkable_category", Int::class.javaPrimitiveType)

            // Unlike the other tables, the key here is the word string, so two suggestions with
            // the same word cannot coexist; id is a plain field.
            schema.create("SuggestWordEntity")
                    .addField("id", Int::class.javaPrimitiveType)
                    .addField("word", String::class.java, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                    .addField("related_word", String::class.java, FieldAttribute.REQUIRED)
                    .addField("related_type",String::class.java,FieldAttribute.REQUIRED)
                    .addField("related_id", Int::class.javaPrimitiveType)
                    .addField("first_period",Boolean::class.javaPrimitiveType)
                    .addField("medium_period", Boolean::class.javaPrimitiveType)
                    .addField("latter_period", Boolean::class.javaPrimitiveType)
                    .addField("sort", Int::class.javaPrimitiveType)

            // Links to the process, stuff and remark tables created above, which is why those come
            // first.
            schema.create("RecipeEntity")
                    .addField("id", Int::class.javaPrimitiveType, FieldAttribute.PRIMARY_KEY)
                    .addField("name", String::class.java, FieldAttribute.REQUIRED)
                    .addField("period",String::class.java,FieldAttribute.REQUIRED)
                    .addField("portion",String::class.java,FieldAttribute.REQUIRED)
                    .addField("handy_flg",Boolean::class.javaPrimitiveType)
                    .addField("flour_al_flg", Boolean::class.javaPrimitiveType)
                    .addField("egg_al_flg", Boolean::class.javaPrimitiveType)
                    .addField("milk_al_flg", Boolean::class.javaPrimitiveType)
                    .addField("rice_al_flg", Boolean::class.javaPrimitiveType)
                    .addField("soy_al_flg", Boolean::class.javaPrimitiveType)
                    .addField("image_url_172", String::class.java, FieldAttribute.REQUIRED)
                    .addField("image_url_360", String::class.java, FieldAttribute.REQUIRED)
                    .addField("image_url_600", String::class.java, FieldAttribute.REQUIRED)
                    .addRealmListField("processes", schema.get("RecipeProcessEntity"))
                    .addRealmListField("stuffs", schema.get("RecipeStuffEntity"))
                    .addRealmListField("remarks", schema.get("RecipeRemarkEntity"))

            // Its tags list targets IngredientTagEntity and its recipes list targets RecipeEntity,
            // both already created at this point.
            schema.create("IngredientEntity")
                    .addField("id", Int::class.javaPrimitiveType, FieldAttribute.PRIMARY_KEY)
                    .addField("name", String::class.java, FieldAttribute.REQUIRED)
                    .addField("first_period_edible", String::class.java, FieldAttribute.REQUIRED)
                    .addField("medium_period_edible", String::class.java, FieldAttribute.REQUIRED)
                    .addField("latter_period_edible", String::class.java, FieldAttribute.REQUIRED)
                    .addRealmListField("tags", schema.get("IngredientTagEntity"))
                    .addRealmListField("recipes", schema.get("RecipeEntity"))

            // The category chain is built bottom-up: category 2 lists ingredients, and category 1
            // below lists category 2 rows.
            schema.create("IngredientCategory2Entity")
                    .addField("id", Int::class.javaPrimitiveType, FieldAttribute.PRIMARY_KEY)
                    .addField("name", String::class.java, FieldAttribute.REQUIRED)
                    .addField("kana", String::class.java, FieldAttribute.REQUIRED)
                    .addRealmListField("ingredients", schema.get("IngredientEntity"))

            schema.create("IngredientCategory1Entity")
                    .addField("id", Int::class.javaPrimitiveType, FieldAttribute.PRIMARY_KEY)
                    .addField("name", String::class.java, FieldAttribute.REQUIRED)
                    .addField("kana", String::class.java, FieldAttribute.REQUIRED)
                    .addRealmListField("category2s", schema.get("IngredientCategory2Entity"))


            schema.create("RecipeCategoryTagEntity")
                    .addField("id", Int::class.javaPrimitiveType, FieldAttribute.PRIMARY_KEY)
                    .addField("name", String::class.java, FieldAttribute.REQUIRED)
                    .addField("kana", String::class.java, FieldAttribute.REQUIRED)

            schema.create("RecipeCategoryEntity")
                    .addField("id", Int::class.javaPrimitiveType, FieldAttribute.PRIMARY_KEY)
                    .addField("name", String::class.java, FieldAttribute.REQUIRED)
                    .addField("kana", String::class.java, FieldAttribute.REQUIRED)
                    .addRealmListField("recipes", schema.get("RecipeEntity"))
                    .addRealmListField("tags", schema.get("RecipeCategoryTagEntity"))


            // One row per recipe id, holding the recipes recommended for it; filled by
            // importJsonToRealmForRecommendRecipes rather than by a bulk JSON import.
            schema.create("RecommendRecipeEntity")
                    .addField("recipe_id", Int::class.javaPrimitiveType, FieldAttribute.PRIMARY_KEY)
                    .addRealmListField("recommend_recipes", schema.get("RecipeEntity"))


            // EatenEntity and EatingMemoEntity are keyed by an ingredient id and hold one link to
            // IngredientEntity plus a time stamp; importData does not delete them, so their rows
            // survive a data reimport.
            schema.create("EatenEntity")
                .addField("ingredientId", Int::class.javaPrimitiveType, FieldAttribute.PRIMARY_KEY)
                .addRealmObjectField("ingredient", schema.get("IngredientEntity"))
                .addField("createdAt", Date::class.java)
            schema.create("EatingMemoEntity")
                .addField("ingredientId", Int::class.javaPrimitiveType, FieldAttribute.PRIMARY_KEY)
                .addRealmObjectField("ingredient", schema.get("IngredientEntity"))
                .addField("text", String::class.java)
                .addField("updatedAt", Date::class.java)

            // These fields are added after the create calls; the ?. calls skip the chain if
            // schema.get finds no such table.
            schema.get("IngredientCategory1Entity")?.addField("sort_num",Int::class.javaPrimitiveType)
            schema.get("IngredientEntity")?.addField("description_text",String::class.java)?.addField("hide_on_list_flg", Boolean::class.javaPrimitiveType)?.addField("caution_flg", Boolean::class.javaPrimitiveType)

        }
    }

    /**
     * Each read returns a Realm.getInstance handle that the caller must close, as importData does;
     * the configuration is built only on the first read.
     */
    val defaultRealm: Realm
        get() {
            if (defaultRealmConfiguration == null) {
                defaultRealmConfiguration = RealmConfiguration.Builder()
                        .schemaVersion(DEFAULT_VERSION.toLong())
                        .migration(mDefaultRealmMigration)
                        .build()
            }
            return Realm.getInstance(defaultRealmConfiguration)
        }

    @Throws(IOException::class)
    fun importRealmFileIfNeeded(context: Context) {
        // A stored value of 142 or more means the bundled data is already in place; a fresh
        // install reads the default 0 and imports.
        if (142 <= dataVersion(context)) {
            return
        }

        importData(context)
    }

    private fun importData(context: Context) {
        val realm = defaultRealm
        // The deletes and all imports share this one transaction, so other readers see either the
        // old data or the complete new set after the commit.
        realm.beginTransaction()
        // Clears every content table the imports below refill, so records dropped from the assets
        // do not linger; EatenEntity and EatingMemoEntity are not in this list.
        realm.delete(IngredientCategory1Entity::class.java)
        realm.delete(IngredientCategory2Entity::class.java)
        realm.delete(IngredientEntity::class.java)
        realm.delete(IngredientTagEntity::class.java)
        realm.delete(RecipeCategoryEntity::class.java)
        realm.delete(RecipeCategoryTagEntity::class.java)
        realm.delete(SuggestWordEntity::class.java)
        realm.delete(ArticleEntity::class.java)
        realm.delete(RecommendRecipeEntity::class.java)
        realm.delete(RecipeEntity::class.java)
        realm.delete(RecipeProcessEntity::class.java)
        realm.delete(RecipeStuffEntity::class.java)
        realm.delete(RecipeRemarkEntity::class.java)

        // recipes.json is loaded through IngredientEntity and ingredients.json through
        // IngredientCategory1Entity; createOrUpdateAllFromJson also writes nested objects into
        // their linked tables.
        importJsonToRealm(realm, "recipes.json", IngredientEntity::class.java,context)
        importJsonToRealm(realm, "ingredients.json", IngredientCategory1Entity::class.java,context)
        importJsonToRealm(realm, "recipe_categories.json", RecipeCategoryEntity::class.java,context)
        importJsonToRealm(realm, "suggest_words.json", SuggestWordEntity::class.java,context)
        importJsonToRealm(realm, "recommend_articles.json", ArticleEntity::class.java,context)
        // Both article files feed ArticleEntity, keyed by path, so an entry here whose path was
        // already seen overwrites the earlier one's fields.
        importJsonToRealm(realm, "babyfood_recommend_articles.json", ArticleEntity::class.java,context)
        // Runs last because it looks up RecipeEntity rows by id, and those exist only after the
        // imports above have written them within this transaction.
        importJsonToRealmForRecommendRecipes(realm, "recommend_recipes.json",context)

        realm.commitTransaction()
        realm.close()

        // Stored after the commit, so if the import stops before this point the version stays low
        // and the next importRealmFileIfNeeded call repeats it.
        sharedPreferences(context).edit().putInt(KEY_VERSION_CODE_FOR_REALM, 142).apply()

        Log.i("realm", "success import")
    }


    /**
     * Reads one asset and bulk-writes it as realmModel rows. A missing asset returns early, and a
     * JSON parse error is only printed; in both cases importData goes on with the other files.
     */
    private fun <E : RealmModel> importJsonToRealm(realm: Realm, jsonFileName: String, realmModel: Class<E>,context: Context) {
        val json = loadJSONFromAsset(jsonFileName,context) ?: return
        try {
            // createOrUpdate matches rows on the model's primary key, updating existing ones
            // instead of failing on duplicates.
            realm.createOrUpdateAllFromJson(realmModel, JSONArray(json))
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    private fun importJsonToRealmForRecommendRecipes(realm: Realm, jsonFileName: String,context: Context) {
        val json = loadJSONFromAsset(jsonFileName,context)  ?: return
        try {
            val jsonArray = JSONArray(json)
            for (i in 0 until jsonArray.length()) {
                val recommendRecipeEntity = RecommendRecipeEntity()
                val jsonObject = jsonArray.getJSONObject(i)
                // Each element gives one recipe_id and an id array: {recipe_id: 7,
                // recommend_recipe_ids: [3, 5, 9]} becomes an entity keyed 7 linking recipes 3, 5
                // and 9, leaving out any id with no RecipeEntity row.
                val recipeId = jsonObject.getInt("recipe_id")
                val recommendRecipeIds = jsonObject.getJSONArray("recommend_recipe_ids").toIntegerArray()
                val results = realm.where(RecipeEntity::class.java).`in`("id", recommendRecipeIds).findAll()
                val recommendRecipes = RealmList<RecipeEntity>()
                // Copies the query results into a new RealmList so insertOrUpdate stores them as
                // links on the entity.
                recommendRecipes.addAll(results.subList(0, results.size))
                recommendRecipeEntity.recipeId = recipeId
                recommendRecipeEntity.recommendRecipes = recommendRecipes

                // Keyed on recipe_id, so a later element with the same recipe_id replaces the
                // earlier one's list.
                realm.insertOrUpdate(recommendRecipeEntity)
            }
        } catch (e: JSONException) {
            // A parse error ends the loop; elements already inserted stay in the transaction and
            // are committed with the rest.
            e.printStackTrace()
        }

    }

    /**
     * Returns null for a null receiver; otherwise one slot per element filled by optInt, which
     * gives 0 for a non-number element, so [3, x, 5] becomes [3, 0, 5].
     */
    private fun JSONArray?.toIntegerArray(): Array<Int?>? {
        val array = this ?: return null
        val numbers: Array<Int?> = arrayOfNulls(array.length())
        for (i in numbers.indices) {
            numbers[i] = array.optInt(i)
        }

        return numbers
    }

    private fun dataVersion(context: Context): Int {
        // Falls back to 0 when nothing has been stored yet, which forces the first import.
        return sharedPreferences(context).getInt(KEY_VERSION_CODE_FOR_REALM, 0)
    }

    /**
     * A single private preferences file holds the import version read and written above.
     */
    private fun sharedPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences("jp.co.briratia.babyfood", Context.MODE_PRIVATE)
    }

    companion object {

        /**
         * Created when the companion initializes; the one manager all callers share.
         */
        val instance = RealmManager()
        /**
         * Schema version passed to the configuration; opening an older file triggers
         * mDefaultRealmMigration.
         */
        private const val DEFAULT_VERSION = 2
        private const val KEY_VERSION_CODE_FOR_REALM = "VERSION_CODE_FOR_REALM"


        /**
         * Sizes the buffer from available(), fills it with one read call and decodes it as UTF-8.
         * Any IOException, such as a missing asset, is printed and turned into null, which both
         * importers treat as nothing to load.
         */
        fun loadJSONFromAsset(filename: String,context: Context): String? {
            try {
                var stream = context.assets.open(filename)
                var byteArray = ByteArray(stream.available())
                stream.read(byteArray)
                stream.close()
                return String(byteArray, Charset.forName("UTF-8"))
            } catch (ex: IOException) {
                ex.printStackTrace()
                return null
            }
        }

    }
}

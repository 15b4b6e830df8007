/*
 * Asks the user to review the app. Yes opens the store through the application and closes the
 * screen, No just closes it, and the back button does nothing, so only these two buttons leave the
 * screen. Each time the screen starts, onStart asks ReviewModel to request a review.
 */
package jp.co.briratia.babyfood.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import jp.co.briratia.babyfood.BabyFoodApplication;
import jp.co.briratia.babyfood.R;
import jp.co.briratia.babyfood.models.ReviewModel;

public class ReviewRequestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_review_request);

        Button buttonYes = findViewById(R.id.button_yes);
        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BabyFoodApplication) getApplication()).launchGooglePlay();
                // Closes the prompt after handing off to the store.
                finish();
            }
        });

        Button buttonNo = findViewById(R.id.button_no);
        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, including a return from the store, not only on first creation.
        ReviewModel.getInstance().setContext(this).requestReview();
    }

    /**
     * Takes no extras; RecipeDetailActivity starts it after its scroll-to-bottom delay.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, ReviewRequestActivity.class);
    }

    // 戻るボタンを押させない
    @Override
    public void onBackPressed() {
    }
}

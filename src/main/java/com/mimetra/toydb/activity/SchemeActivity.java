/*
 * Opens content from a link. It reads the type and id query parameters from the launching intent's
 * URI and sends the user to login when no token is cached. Otherwise it opens the detail screen
 * that matches the type, passing id as the "id" extra, and then finishes itself.
 */
package com.mimetra.toydb.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.mimetra.toydb.R;
import com.mimetra.toydb.activity.base.BaseActivity;
import com.mimetra.toydb.utils.ACache;

public class SchemeActivity extends BaseActivity {


    private ACache mACache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scheme);

        Intent intent = getIntent();
        Uri uri = intent.getData();
        String type = uri.getQueryParameter("type");
        String id = uri.getQueryParameter("id");
        mACache =ACache.get(this);
        String token = mACache.getAsString("token");
        if (token==null){
            startActivity(new Intent(SchemeActivity.this,LoginActivity.class));
        }else {
            // a link without a type opens nothing
            switch (type == null ? "" : type){
                case "toy":
                    startActivity(new Intent(SchemeActivity.this, ToyInfoActivity.class).putExtra("id",id));
                    break;
                case "information":
                    startActivity(new Intent(SchemeActivity.this, DetailInfoActivity.class).putExtra("id",id));
                    break;
                case "promotion":
                    startActivity(new Intent(SchemeActivity.this, DiscountsInfoActivity.class).putExtra("id",id));
                    break;
                case "video":
                    startActivity(new Intent(SchemeActivity.this, VideoActivity.class).putExtra("id",id));
                    break;
            }
        }


        // Runs on every path, so this screen never stays on the back stack and only the started
        // screen, if any, remains.
        finish();
    }
}

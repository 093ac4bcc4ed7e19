/*
 * Shows the help screen and aligns its text by language. onCreate inflates the help layout, then
 * aligns eight detail labels to the right when the global language setting is "ar_EG" and to the
 * left otherwise. The back button handler hands off to the standard back navigation.
 */
package com.seltemex.seltemex.views.activities;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.seltemex.seltemex.R;
import com.seltemex.seltemex.common.Globals;
import com.solretec.solretec.activities.BaseActivity;

public class HelpActivity extends BaseActivity
{

  public void btnBackClicked(View view) {
    super.onBackPressed();
  }

  private void initializeLabelsAlignment() {
    // Left is the default, so any language other than exactly "ar_EG" (including a null setting,
    // since the literal is the receiver of equals) keeps left alignment.
    int textAligment = Gravity.LEFT;
    if ("ar_EG".equals(Globals.sharedGlobals().ObjSettings.Language)) {
      textAligment = Gravity.RIGHT;
    }

    ((TextView) this.findViewById(R.id.ObjLbl_Details_BandMembers))
        .setGravity(textAligment);
    ((TextView) this.findViewById(R.id.ObjLbl_Details_BulbLine))
        .setGravity(textAligment);
    ((TextView) this.findViewById(R.id.ObjLbl_Details_Chair))
        .setGravity(textAligment);
    ((TextView) this.findViewById(R.id.ObjLbl_Details_Gun))
        .setGravity(textAligment);
    ((TextView) this.findViewById(R.id.ObjLbl_Details_Mouth))
        .setGravity(textAligment);
    ((TextView) this.findViewById(R.id.ObjLbl_Details_RecordYourName))
        .setGravity(textAligment);
    ((TextView) this.findViewById(R.id.ObjLbl_Details_Sharing))
        .setGravity(textAligment);
    ((TextView) this.findViewById(R.id.ObjLbl_Details_Stereo))
        .setGravity(textAligment);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set first, or the label lookups in initializeLabelsAlignment find no
    // views.
    setContentView(R.layout.activity_help);

    this.initializeLabelsAlignment();
  }

}

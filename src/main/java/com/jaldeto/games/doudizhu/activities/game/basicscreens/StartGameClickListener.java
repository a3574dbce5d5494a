/*
 * Click handler that returns the controller to its previous view and then asks the person info
 * screen's cropper to crop that screen's source bitmap into its user icon, using the screen's icon
 * size, corner radius and stroke width.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import android.view.View;

import com.jaldeto.games.doudizhu.activities.game.GameController;
import com.jaldeto.games.doudizhu.activities.game.StartActivity;

class StartGameClickListener implements View.OnClickListener {
    final StartActivity activity;
    private final PersonInfoScreen personInfoScreen;
    private final GameController gameController;

    StartGameClickListener(PersonInfoScreen personInfoScreen, GameController gameController, StartActivity activity) {
        this.personInfoScreen = personInfoScreen;
        this.gameController = gameController;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        gameController.showPrevious();
        // Every crop argument is read from the screen's fields at click time, so those fields must
        // be set before the click.
        personInfoScreen.cropper.cropIcon(activity, personInfoScreen.userIcon, personInfoScreen.iconWidth, personInfoScreen.iconHeight,
                personInfoScreen.roundRectRadius, personInfoScreen.strokeWidth, personInfoScreen.srcBitmap);
    }
}

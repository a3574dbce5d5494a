/*
 * Game state listener that ties the person info screen's data to its visibility: user info is
 * loaded each time that screen is shown, and saved and released each time it is hidden.
 */
package com.jaldeto.games.doudizhu.activities.game.basicscreens;

import com.jaldeto.games.doudizhu.activities.game.NoOpGameStateListener;
import com.jaldeto.games.doudizhu.activities.game.ScreenState;

class PersonInfoListener extends NoOpGameStateListener {
    private final PersonInfoScreen personInfoScreen;

    PersonInfoListener(PersonInfoScreen personInfoScreen) {
        this.personInfoScreen = personInfoScreen;
    }

    @Override
    public void onScreenHidden(ScreenState hiddenScreen, ScreenState newScreen) {
        // Only the PERSON_INFO screen's own transitions matter; the other screen argument is not
        // checked.
        if (hiddenScreen == ScreenState.PERSON_INFO) {
            personInfoScreen.saveAndRelease();
        }
    }

    @Override
    public void onScreenShown(ScreenState shownScreen, ScreenState oldScreen) {
        if (shownScreen == ScreenState.PERSON_INFO) {
            personInfoScreen.loadUserInfo();
        }
    }
}

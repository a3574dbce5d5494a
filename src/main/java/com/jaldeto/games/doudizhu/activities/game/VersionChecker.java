package com.jaldeto.games.doudizhu.activities.game;

/**
 * Copy check: derives a code from the package name. Each caller compares one of the codes with a
 * fixed value and, on a mismatch, has ActivityHolder warn the user.
 */
public class VersionChecker {

    /**
     * The sum of the name's characters.
     */
    public int getCode(String packageName) {
        int code = 0;
        for (int i = 0; i < packageName.length(); i++) {
            code += packageName.charAt(i);
        }
        return code;
    }

    public int check(String packageName) {
        return getCode(packageName) + 10;
    }

    public int verify(String packageName) {
        return getCode(packageName) + 20;
    }

    public int checkPackage(String packageName) {
        return getCode(packageName) + 30;
    }
}

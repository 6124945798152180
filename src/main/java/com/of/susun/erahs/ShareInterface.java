/*
 * Declares three share operations, each taking a string map of share parameters.
 */
package com.of.susun.erahs;

import java.util.HashMap;

public interface ShareInterface {

    void share(HashMap<String, String> param);

    void shareOnlyPic(HashMap<String, String> param);

    void sharePic(HashMap<String, String> param);

}

/*
 * Groups a title with a list of SelectPopularListModel entries; the list reference is stored and
 * returned as given and stays null until setAppDynamics runs.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

import java.util.List;

public class SelectPopularModel {
    private String title;
    private List<SelectPopularListModel> appDynamics;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAppDynamics(List<SelectPopularListModel> appDynamics) {
        this.appDynamics = appDynamics;
    }

    public String getTitle() {
        return title;
    }

    public List<SelectPopularListModel> getAppDynamics() {
        return appDynamics;
    }
}

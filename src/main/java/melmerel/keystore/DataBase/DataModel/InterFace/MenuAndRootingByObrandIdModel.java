/*
 * Bundles four lists (menu headers, menu entries, grades and RootingByObrandIdModel entries) into
 * one object, with a plain getter and setter for each list. The setters store the caller's list
 * reference directly, and nothing initializes the fields, so each getter returns null until its
 * setter has been called.
 */
package melmerel.keystore.DataBase.DataModel.InterFace;

import java.util.List;

public class MenuAndRootingByObrandIdModel {
    private List<MenuHeadModel> menuHead ;
    private List<MenuByObrandIdModel> menu ;
    private List<GradeByObrandIdModel> grade ;
    private List<RootingByObrandIdModel> routing ;

    public List<MenuHeadModel> getMenuHead() {
        return menuHead;
    }

    public void setMenuHead(List<MenuHeadModel> menuHead) {
        this.menuHead = menuHead;
    }

    public void setMenu(List<MenuByObrandIdModel> menu) {
        this.menu = menu;
    }

    public void setGrade(List<GradeByObrandIdModel> grade) {
        this.grade = grade;
    }

    public void setRouting(List<RootingByObrandIdModel> routing) {
        this.routing = routing;
    }

    public List<MenuByObrandIdModel> getMenu() {
        return menu;
    }

    public List<GradeByObrandIdModel> getGrade() {
        return grade;
    }

    public List<RootingByObrandIdModel> getRouting() {
        return routing;
    }
}

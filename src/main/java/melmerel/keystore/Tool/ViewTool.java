/*
 * Walks up the view tree to find an ancestor with a given id.
 */
package melmerel.keystore.Tool;

import android.view.View;

public class ViewTool {

   /**
    * The start view is never checked. The walk returns null at the first non-View parent. For
    * example, a grandparent's id returns the grandparent after two steps.
    */
   public static View parents(View thisView,int parentsId) {
       View thisParents=thisView.getParent() instanceof View?(View) thisView.getParent():null;
       while (thisParents!=null) {
           if (thisParents.getId()==parentsId)break;
           else thisParents=thisParents.getParent() instanceof View?(View) thisParents.getParent():null;
       }
       return thisParents;
   }
}

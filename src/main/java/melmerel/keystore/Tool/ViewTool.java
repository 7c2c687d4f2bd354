package melmerel.keystore.Tool;

import android.view.View;

public class ViewTool {

   /**
    * Returns the nearest ancestor with the given id, or null; thisView itself is never matched.
    */
   public static View parents(View thisView,int parentsId) {
       View thisParents=(View) thisView.getParent();
       while (thisParents!=null) {
           if (thisParents.getId()==parentsId)break;
           else thisParents=(View) thisParents.getParent();
       }
       return thisParents;
   }
}

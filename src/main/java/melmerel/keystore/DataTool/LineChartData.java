/*
 * One chart point: an x-axis label that may be null and a float value; LineChart skips a null
 * label and clamps a negative value to the axis.
 */
package melmerel.keystore.DataTool;

/**
 * One point of a LineChart: its label on the x axis and its value.
 */
public class LineChartData {
    private String item;
    private float point;

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public float getPoint() {
        return point;
    }

    public void setPoint(float point) {
        this.point = point;
    }
}

/*
 * Stores one tree node as plain data: a feature id, a split threshold, a value, and three child
 * slots (left, right and miss) held as Integer values rather than node references. Every field is
 * boxed and starts as null, so a reader must check for null before unboxing a field that was never
 * set.
 */
package sensor.data;

public class TreeNode {

    public Integer featureId;
    public Double threshold;
    public Double value;
    public Integer leftChild;
    public Integer rightChild;
    public Integer missChild;

    public Integer getMissChild(){
        return missChild;
    }

    public Integer getRightChild(){
        return rightChild;
    }

    public void setThreshold(Double t){
        this.threshold = t;
    }

    public Integer getLeftChild(){
        return leftChild;
    }

    public Double getValue(){
        return value;
    }
    public void setValue(Double v){ this.value = v;}

    public Integer getFeatureId(){
        return featureId;
    }

    public void setLeftChild(Integer idx){
        this.leftChild = idx;
    }

    public void setRightChild(Integer idx){
        this.rightChild = idx;
    }

    public Double getThreshold(){
        return threshold;
    }

    public void setMissChild(Integer idx){
        this.missChild = idx;
    }

    public void setFeatureId(Integer fid){
        this.featureId = fid;
    }
}

/*
 * A tree node with three child slots chosen by symbol. findChild maps a symbol to slot 0, 1 or 2.
 * getOrCreateChild fills empty slots lazily, with a node type that depends on the slot and on this
 * node's own symbol and level. branch adds the probability to the tally under that slot and then
 * passes it to the child's accumulate. Symbols outside the mapped set reach no slot, so branch and
 * getOrCreateChild return null for them and the tally is left unchanged.
 */
package com.altenex;

public class ChildNode extends AbstractNode {

    protected AbstractNode[]  children  = new AbstractNode[3];
    /**
     * Built in a field initializer, so getMax() is called only after the AbstractNode constructor
     * has run.
     */
    protected TallyCounter tally = new TallyCounter(getMax());


    public ChildNode(final AbstractNode parent, final char symbol) {
        super(parent, symbol);
    }




    @Override
    public AbstractNode child(final int order) {
        // Slots are filled lazily, so this may return null until getOrCreateChild has created the
        // child for that slot.
        assert order >=0 && order <=2;
        return children[order];
    }

    @Override
    public AbstractNode branch(final ParserSource source, double prob, final char symbol) {

        final int order = findChild(symbol);

        final AbstractNode node = getOrCreateChild(symbol);
        if(node!=null){
            // Weights are counted by slot, not by symbol, so 'k' and 'C' both add to slot 1; for
            // example, branch(source, 0.3, 'k') adds 0.3 at slot 1.
            tally.add(order, prob);
            node.accumulate(source, prob);
        }

        return node;
    }


    public AbstractNode getOrCreateChild(final char symbol) {

        final int order = findChild(symbol);

        //Verifica se já existe, retorna se sim.
        if(order==0 || order==2 || order==1){
            if(children[order] == null){
                //The child does not exist yet. Lets create one.
                index++;
                // Counts children created by this node; it grows once per slot filled, because a
                // filled slot is returned without creating anything.
                if(order==0){
                    children[order] = new LeafNode(this, symbol);


                }else if(order==2){
                    children[order] = new ChildNode(this, symbol);


                }
                else if(order==1){
                    // The slot-1 child depends on this node's own symbol: codes 1 and 2 give a
                    // PathNode, or a LeafNode once this node is at level 3, while codes 3 and 4
                    // give another ChildNode.
                    if(RangeLookup.charCode(getSymbol()) == 1 || RangeLookup.charCode(getSymbol()) == 2){

                        if(getLevel()==3) children[order] = new LeafNode(this, symbol);
                        else              children[order] = new PathNode(this, symbol);


                    }else{
                        assert RangeLookup.charCode(getSymbol()) == 3 || RangeLookup.charCode(getSymbol()) == 4;
                        children[order] = new ChildNode(this, symbol);
                    }
                }

                assert children[order] !=null;
                assert getIndex()<=3;
                return children[order];
            }else{
                return children[order];
            }

        }

        return null;
    }

    public ActionWeights getTally() {
        return tally.getWeights();
    }


    @Override
    public String describe(){
        return super.describe() +" "+ describeTally();
    }

    private String describeTally(){
        return tally.getWeights().toString();
    }

    @Override
    public int findChild(final char symbol) {

        switch (symbol){
            case 'F':
            case 'f':

                return 0;

            case 'B':
            case 'R':
            case 'b':
            case 'r':

                return 2;

            case 'C':
            case 'K':
            case 'c':
            case 'k':

                return 1;

        }

        // Any other symbol gets -1, which makes getOrCreateChild return null and branch skip the
        // tally.
        return -1;

    }
}

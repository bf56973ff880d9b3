package com.altenex;

/** class to be called when the user clicks a card button.
* this basically is the dispatch function for the card buttons.
*/
abstract public interface Handler {
	
	/** called with the user clicks the given button. derived classes need to override this.
	* @param button the button clicked
	*/
	void handle( CardButton button);
}

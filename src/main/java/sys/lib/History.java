package sys.lib;

/**
 * Linear list that is used to maintain and traverse a history of objects.
 *
 */

public class History{
	/** Points to the single (top-level) Midas object */
	public Midas M;
	
	/** Maximum numeber of elements allowed in the list */
	public int maxObjects;
	
	/** Current object in the list */
	public int currentpos;
	
	/** Next insertion point */
	public int insertpos;
	
	/** Last pop position */
	public int lastpopPos;
	
	/** Stored objects */
	public Object[] objectArray;
	
	/**
	 * History constuctor: Creates a History object reference to Midas
	 *  and calls the int constructor to complete initialization.
	 */
	public History(Midas h, int max){
		this(max);
		M = h;
	}
	
	/**
	 * int constructor for History: Initialize key variables
	 */
	public History(int max){
		maxObjects = max;
		currentpos = 0;
		insertpos = 0;
		lastpopPos = 0;
		objectArray = new Object[maxObjects];
	}
	
	
	/**
	 * Push an object package onto the list
	 */
	public void push(Object o){
		// Add objects until the list is full
		if (insertpos < maxObjects) {
			// currentpos always lands on the newest entry after a push.
			currentpos = insertpos;
			objectArray[insertpos++] = o;
		// If the list is full, add the object to the end
		//  and shift the objects up the list
		} else {
			// When full, the oldest entry is dropped and everything shifts down one slot, so
			// capacity stays at maxObjects.
			insertpos = maxObjects-1;
			currentpos = insertpos;
			for( int j=1; j<maxObjects; j++){
				objectArray[j-1] = objectArray[j]; 
			}
			objectArray[insertpos++] = o;
		}
	}
	
	/**
	 * Pop an object from the list - at one of four possible locations
	 */
	public Object pop(int direction){
		// Can the list be traversed in the desired direction?
		boolean currTraverseUp = false;
		boolean currTraverseDwn = false;
		boolean lastTraverseUp = false;
		boolean lastTraverseDwn = false;
		
		// Determine the ability to traverse
		switch(direction){
		// Get last used object
		case -2:
			// lastpopPos 0 means no earlier entry; -2 then returns slot 0.
			if(lastpopPos != 0)
				lastTraverseUp = true;
		  	break;
		  
		// Get previous object
		case -1:
			if(currentpos != 0){
				currTraverseUp = true;
			}
			// Moves to previous or next also reset the last-pop cursor to the current spot.
			lastpopPos = currentpos;
			break;
			
		// Get next object
		case 1:
			if( currentpos < insertpos ){
				// Stepping stops one before insertpos, the last stored entry.
				if( (currentpos + 1) != insertpos ){
					currTraverseDwn = true;
				}
			}
			lastpopPos = currentpos;
			break;
			
		// Get next last used object
		case 2:
			if(lastpopPos + 1 < insertpos)
				lastTraverseDwn = true;
			break;
			
		// Get current object
		case 0:
		}
			
		if (direction != -1 && direction != 1){
			// Read list entries
			if( (lastTraverseUp == true) && (lastTraverseDwn == false) ){
				return objectArray[--lastpopPos];
			}
			if( (lastTraverseDwn == true) && (lastTraverseUp == false) ){
				return objectArray[++lastpopPos];
			}				
			// Lists default to the last popped object
			return objectArray[lastpopPos];
			
		// -1 || 1 cases
		} else {
			// Move up the list
			if( (currTraverseUp == true) && (currTraverseDwn == false) ){
				boolean temp = false;
				// Post-decrement returns the current entry, then moves back; the moved-to entry
				// comes back on the next call.
				return objectArray[currentpos--];
			}
			// Move down the list
			if( (currTraverseDwn == true) && (currTraverseUp == false) ){
				boolean temp = false;
				return objectArray[currentpos++];
			}				
			return objectArray[currentpos];
		}
	}
}

/*
 * Keeps messages in a doubly linked first-in first-out list: put appends after last while setting
 * to, from and the links, get takes from first, and prune unlinks every message with a given name.
 * The three methods that change the list are synchronized on the queue and keep elements equal to
 * its length. The overloads default both ends to owner, the command current when the queue was
 * built.
 */
package sys.lib;

public class MessageQueue {
	public Midas M;
	public Command owner;
	public Message first;
	public Message last;
	public int elements;
	
	static final int PRUNE = 1;
	static final int LAST = 2;
	
	public MessageQueue (Midas h){
		M = h;
		owner = (Command) M.commander.command;
		elements = 0;
	}
	
	public int put(Message m) {
		return put(m,owner,owner);
	}
	
	public int put (Message m, Command to) {
		return put(m,to,owner);
	}
	
	public int put (String name, int info) {
		// The data is a new empty Object.
		return put(new Message(name,info,new Object()),owner,owner);
	}
	
	public int put (String name, int info, Object data) {
		return put(new Message(name,info,data),owner,owner);
	}
	
	public int put (String name, int info, Object data, Command to) {
		return put(new Message(name,info,data),to,owner);
	}
	
	public int put (String name, int info, Object data, Command to, Command from) {
		return put(new Message(name,info,data),to,from);
	}
	
	public synchronized int put (Message m, Command to, Command from) {
		m.to = to;
		m.from = from;
		m.prev = last;
		m.next = null;
		if (last != null) last.next = m;
		last = m;
		if (first == null) first = last;
		// Returns the new length, 1 for the first message.
		return ++elements;
	}
	
	public Message get() {
		return get(0);
	}
	
	public synchronized Message get(int flags) {
		if (first == null) return null;
		Message m = first;
		/* take from start of queue */
		first = first.next;
		/* update queue end pointer for single element */
		if (first == null) last = null;
		elements--;
		return m;
	}
	
	public synchronized int prune(String name) {
		int count = 0;
		Message m = first;
		while (m != null) {
			// A message with a null name throws here; after unlinking, m.next is still followed,
			// so the scan goes on.
			if (m.name.equals(name)) {
				count++;
				elements--;
				if (m.prev != null) m.prev.next = m.next;
				if (m.next != null) m.next.prev = m.prev;
				if (m == first) first = m.next;
				if (m == last) last = m.prev;
			}
			m = m.next;
		}
		return count;
	}
}

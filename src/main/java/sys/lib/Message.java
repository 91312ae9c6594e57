/*
 * A named message with an int, a data object, sender, receiver and queue links.
 */
package sys.lib;

public class Message {
	public String name;
	public Command from;
	public Command to;
	public int	info;
	public Object data;
	public Message next;
	public Message prev;
	
	public Message(String name, int info, Object data){
		this.name = name;
		this.info = info;
		this.data = data;
	}
}

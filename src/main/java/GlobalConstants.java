/*
 * Binding name, ports and password pattern shared by the servers and the client; both sides must
 * agree on these values to find each other.
 */
import java.io.Serializable;

public class GlobalConstants implements Serializable {
	
	private static final long serialVersionUID = -1181207587298112252L;

	public static final String RMI_ID = "BookStoreServerInterface";
	
	public static final int RMI_PORT1 = 2222;
	public static final int RMI_PORT2 = 3333;
	public static final int RMI_PORT3 = 4444;
	public static final int RMI_PORT4 = 5555;
	
	public static final String auth = "CHANGE_ME_PASSWORD";
}

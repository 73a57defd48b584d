/*
 * Starts a registry on the fourth port only and binds a BookStore of its own, so its clients see
 * stock and counters separate from any other server process.
 */
import java.io.Serializable;
import java.nio.channels.AlreadyBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

public class DBSS4 implements Serializable{
	
	private static final long serialVersionUID = 1L;

	public static void main(String args[]) throws RemoteException, AlreadyBoundException {
		
		BookStore bs = new BookStore();
		
		Registry registry4 = LocateRegistry.createRegistry(GlobalConstants.RMI_PORT4);
		
		registry4.rebind(GlobalConstants.RMI_ID, bs);	
	}
}

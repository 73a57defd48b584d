/*
 * Starts one registry on each of the four ports in this JVM and binds the same BookStore under the
 * shared name in every one, so clients on any port share a single inventory and set of counters.
 * The process keeps serving after main returns because the exported registries and object stay
 * live.
 */
import java.io.Serializable;
import java.nio.channels.AlreadyBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

public class DBSS1 implements Serializable{
	
	private static final long serialVersionUID = 1L;

	public static void main(String args[]) throws RemoteException, AlreadyBoundException {
	
		BookStore bs = new BookStore();
		
		Registry registry1 = LocateRegistry.createRegistry(GlobalConstants.RMI_PORT1);
		Registry registry2 = LocateRegistry.createRegistry(GlobalConstants.RMI_PORT2);
		Registry registry3 = LocateRegistry.createRegistry(GlobalConstants.RMI_PORT3);
		Registry registry4 = LocateRegistry.createRegistry(GlobalConstants.RMI_PORT4);
		
		registry1.rebind(GlobalConstants.RMI_ID, bs);
		registry2.rebind(GlobalConstants.RMI_ID, bs);
		registry3.rebind(GlobalConstants.RMI_ID, bs);
		registry4.rebind(GlobalConstants.RMI_ID, bs);
		
		System.out.println("Welcome to mybooks.example! The World's Smallest BookStore!!\n");
	}
}

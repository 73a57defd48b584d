/*
 * Declares the remote contract that BookStore implements and the client casts its registry stub
 * to: three inventory calls returning Storage snapshots, then read-only getters for counters,
 * timings, discount, the server clock and a password check. Every method declares RemoteException
 * because each call crosses the network.
 */
import java.rmi.Remote;
import java.rmi.RemoteException;

public interface BookStoreServerInterface extends Remote {
	
	public Storage search(String topic) throws RemoteException;
	
	public Storage lookup(int book_id) throws RemoteException;
	
	public Storage order(int book_id, int copies) throws RemoteException;
	
	public int getSearchRequests() throws RemoteException;
	
	public int getLookupRequests() throws RemoteException;
	
	public int getOrderRequests() throws RemoteException;
	
	public int getAvailability() throws RemoteException;
	
	public int getGoodOrders() throws RemoteException;
	
	public int getBadOrders() throws RemoteException;
	
	public double getTotalSearchTime() throws RemoteException;
	
	public double getTotalLookupTime() throws RemoteException;
	
	public double getTotalOrderTime() throws RemoteException;
	
	public double getAverageSearchTime() throws RemoteException;
	
	public double getAverageLookupTime() throws RemoteException;
	
	public double getAverageOrderTime() throws RemoteException;
	
	public double getDiscountPrice() throws RemoteException;
	
	public long getClockTime() throws RemoteException;
	
	/**
	 * Declared without a modifier, but interface methods are implicitly public.
	 */
	boolean authenticate(String pass) throws RemoteException;
}

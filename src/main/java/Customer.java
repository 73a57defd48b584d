/*
 * Interactive console client that connects to one of four registry ports on localhost, chosen at
 * random, looks up the bookstore stub and compares its clock with the server's before running a
 * menu loop. Each choice reads standard input, makes one or more remote calls and prints the
 * Storage reply or counters. The order choice reads the server's good-order count around the call
 * to detect a discount, and the report choice shows statistics behind a password check. Entering
 * -1 at either menu ends the process.
 */
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.Random;
import java.util.Scanner;

public class Customer {

	/**
	 * Holds the latest reply and is reused by every menu branch.
	 */
	static Storage val;
	
	static long current_time;
	static long server_time;
	/**
	 * Clock figures are nanosecond units built from milliseconds, so the offset is always a
	 * multiple of 1,000,000.
	 */
	static long offset;
	static double seconds;
	
	public static void main(String args[]) throws RemoteException, NotBoundException {
		
		Scanner sc = new Scanner(System.in);
		Random rand = new Random();
		int port = 0;
		// nextInt(4) yields 0 to 3, so pickaddr is 1 to 4 and each port is equally likely; the
		// final else covers 4.
		int pickaddr = rand.nextInt(4)+1;
		
		if (pickaddr == 1)
		{
			port = GlobalConstants.RMI_PORT1;
		}
		else if (pickaddr == 2)
		{
			port = GlobalConstants.RMI_PORT2;
		}
		else if (pickaddr == 3)
		{
			port = GlobalConstants.RMI_PORT3;
		}		
		else
		{
			port = GlobalConstants.RMI_PORT4;
		}
		
		// All four ports are looked up on localhost, so this only reaches a server started on the
		// same machine.
		Registry registry = LocateRegistry.getRegistry("localhost", port);
		BookStoreServerInterface bssi = (BookStoreServerInterface) registry.lookup(GlobalConstants.RMI_ID);
		
		// Scaled the same way as getClockTime on the server so the two values are comparable.
		current_time = System.currentTimeMillis() * 1000000;
		server_time = bssi.getClockTime();
		
		offset = server_time - current_time;
		// Example: a server 4000 ms ahead gives an offset of 4,000,000,000 and 4.0 seconds, which
		// exits; only positive offsets above 3 seconds are rejected, so a server clock behind the
		// client passes.
		seconds = offset/1000000000.0;
		
		if (seconds > 3)
		{
			System.out.println("Too long delay.Please try again");
			System.exit(-1);
		}
		else
		{
			System.out.println("The current time of your machine is " + current_time + " ns\n"
							+"The current time of the server is " + server_time + " ns\n"
							+"The difference in times is " + seconds + " seconds\n\n");
		}

		while(true)
		{
			System.out.println("\nPlease select one of the following choices:");
			System.out.println("1.Search by Topic.\n2.Search by Book ID.\n3.Order by Book ID.\n4.View Reports.");
			System.out.println("\nPress -1 to exit\n");
			
			// Non-integer tokens are consumed and discarded so the loop does not stop on the same
			// bad token again.
			if (!sc.hasNextInt())
			{
				sc.next();
				System.out.println("Enter a valid integer between 1 and 4.\n");
				continue;
			}
			int choice = sc.nextInt();
			
			if (choice != choice && (choice != 1 || choice != 2 || choice != 3 || choice != 4))
			{
				System.out.println("Enter a valid integer between 1 and 4.\n");
				continue;
			}
			
			if (choice == 1)
			{
				System.out.println("Please enter your search topic:");
				Scanner sc1 = new Scanner(System.in);
				String topic = sc1.nextLine();
				
				// search returns null for an unknown topic, which sends the user back to the menu.
				val = bssi.search(topic);
				if (val != null)
				{
					System.out.println("The following books were found:");
					System.out.println("Book ID:\t" + val.getBookID1());
					System.out.println("Book ID:\t" + val.getBookID2());
				}
				else
				{
					System.out.println("Topic not found. Please try again\n");
					continue;
				}
			}
			else if (choice == 2)
			{
				System.out.println("Please enter the Book ID:");
				Scanner sc2 = new Scanner(System.in);
				// A non-integer answer becomes 0, which falls into the not-found branch.
				int book_id = sc2.hasNextInt() ? sc2.nextInt() : 0;
							
					// IDs are checked here as well, so lookup is only called for the four stocked
					// books.
					if (book_id == 10 || book_id == 20 || book_id == 30 || book_id == 40)
					{
						val = bssi.lookup(book_id);
						if (val != null)
						{
							System.out.println("The book details are:");
							System.out.println("Book Name: " + val.getBookName() + "\tAuthor Name: " + val.getAuthor() + "\tPrice: $" + val.getCost());
							
							if (book_id == 10)
							{
								System.out.println("\nAvailable Copies =\t" + val.getAvailability());
							}
							else if (book_id == 20)
							{
								System.out.println("\nAvailable Copies =\t" + val.getAvailability());
							}
							else if (book_id == 30)
							{
								System.out.println("\nAvailable Copies =\t" + val.getAvailability());
							}
							else if (book_id == 40)
							{
								System.out.println("\nAvailable Copies =\t" + val.getAvailability());
							}
						}
					}
					else if (book_id != 10 || book_id != 20 || book_id != 30 || book_id != 40)
					{
						System.out.println("\nBook not found. Please try again.\n");
						continue;
					}
			}
			else if (choice == 3)
			{
				System.out.println("\nPlease enter the Book ID:\n");
				Scanner sc3 = new Scanner(System.in);
				// A non-integer answer becomes 0, which is rejected below as an unknown ID.
				int book_id = sc3.hasNextInt() ? sc3.nextInt() : 0;
				
				if (book_id != 10 && book_id != 20 && book_id != 30 && book_id != 40)
				{
					if (book_id != 10 || book_id != 20 || book_id != 30 || book_id != 40)
					{
						System.out.println("Sorry. The Book ID you have entered does not match our records.\n");
						continue;
					}
				}
				else
				{
					System.out.println("\nEnter number of copies:\n");
					Scanner sc4 = new Scanner(System.in);
					// A non-integer count becomes 0, which the server treats as an invalid count,
					// replying with the current stock.
					int copies = sc4.hasNextInt() ? sc4.nextInt() : 0;
				
					// Reading good orders before and after the call mirrors the server's own
					// discount test: a rise that lands on a multiple of 100 means this order
					// earned the discount, and getDiscountPrice then returns the reduced cost.
					int good_orders = bssi.getGoodOrders();
					val = bssi.order(book_id, copies);
					
					if (bssi.getGoodOrders() > good_orders && (bssi.getGoodOrders() % 100) == 0)
					{
						System.out.println("\nCONGRATULATIONS!!! \nYou are our " + 
						bssi.getGoodOrders() + "th customer. You will have a 10% discount for your order.\n");
						System.out.println("\nAmount after 10% discount is $" + bssi.getDiscountPrice());
					}
					
					System.out.println("\nOrdered copies: " + copies + "\nAvailable Copies: " + val.getAvailability());
				}
			}
			else if (choice == 4)
			{
				System.out.println("Please Enter the Password: \n");
				Scanner pass = new Scanner(System.in);
				String pwd = pass.next();
				
				// The password is checked on the server; the report sub-menu is only shown after
				// it returns true.
				if (bssi.authenticate(pwd) == false)
				{
					System.out.println("Sorry. \nThe password you have entered is incorrect. \nYou are not authorized.\n" +
							"Only autorized users can view this information.\n");
				}	
				else
				{
					System.out.println("You have been authenticated.\n");
					System.out.println("\nPlease choose one of the following choices:\n" +
							"1.Total Number of Requests\n2.Number of Good Orders\n3.Number of Failed Orders\n4.Performance\n\n\n");
					System.out.println("\nPress -1 to exit\n");
					
					Scanner ch = new Scanner(System.in);
					// A non-integer answer becomes 0, which ends up in the invalid sub-choice
					// branch.
					int sub_choice = ch.hasNextInt() ? ch.nextInt() : 0;
					
					if (sub_choice == 1)
					{
						System.out.println("\nSearch Requests = " + bssi.getSearchRequests() + "\nLookup Requests = "
								+ bssi.getLookupRequests() + "\nOrder Requests = " + bssi.getOrderRequests());
					}
					else if (sub_choice == 2)
					{
						System.out.println("\nSuccessful Orders = " + bssi.getGoodOrders());
					}
					else if (sub_choice == 3)
					{
						System.out.println("\nUnsuccessful Orders = " + bssi.getBadOrders());	
					}
					else if (sub_choice == 4)
					{
						System.out.println("\nPerformance Details:" + "\nTotal Search Time = " + bssi.getTotalSearchTime()
							+ " ns\nAverage Search Time = "+ bssi.getAverageSearchTime() +" ns\n"
							+ "Total Lookup Time = " + bssi.getTotalLookupTime() + " ns\nAverage Lookup Time = "
							+ bssi.getAverageLookupTime() + " ns\nTotal Order Time = " + bssi.getTotalOrderTime() + " ns\n" +
							"Average Order Time = " + bssi.getAverageOrderTime() + " ns\n");
					}
					else if (sub_choice == -1)
					{
						System.out.println("\nThank You. Have a nice day!\n");
						// Exits with status 0 here, while the main menu exits with -1.
						System.exit(0);
					}
					else
					{
						System.out.println("\nInvalid Sub-Choice!\n");
						continue;
					}
				}
			}
			else if (choice == -1)
			{
				System.out.println("\nThank You. Have a nice day!\n");
				System.exit(-1);
			}
			else
			{
				System.out.println("Invalid choice. Please try again...");
			}
		}
	}
}

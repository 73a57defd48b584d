/*
 * Serializable reply object that BookStore fills and returns by value, so the client receives its
 * own copy rather than a remote reference. Search fills the two ID fields, lookup the name,
 * author, cost and availability, and order the cost and availability. Every reply also gets a
 * wall-clock time in milliseconds, stored as a double.
 */
import java.io.Serializable;

public class Storage implements Serializable {

	int bookid1, bookid2;
	String bookname;
	double cost;
	String author;
	int availability;
	public int good_orders, failed_orders;
	
	int search_req, lookup_req, order_req;
	
	double time;
	
	public int getBookID1() {
		
		return bookid1;
	}
	
	public void setBookID1(int book_id1) {
		
		this.bookid1 = book_id1;	
	}
	
	public int getBookID2() {
		
		return bookid2;
	}
	
	public void setBookID2(int book_id2) {
		
		this.bookid2 = book_id2;	
	}
	
	public String getBookName() {
		
		return bookname;
	}
	
	public void setBookName(String book_name) {
		
		this.bookname = book_name;	
	}
	
	public double getCost() {
		
		return cost;
	}
	
	public void setCost(double price) {
		
		this.cost = price;	
	}
	
	public String getAuthor() {
		
		return author;
	}
	
	public void setAuthor(String author_name) {
		
		this.author = author_name;	
	}
	
	public int getAvailability() {
		
		return availability;
	}
	
	public void setAvailability(int available_copies) {
		
		this.availability = available_copies;	
	}
	
	public double getTime() {
		
		return time;
	}
	
	public void setTime(double time) {
		
		this.time = time;	
	}
}

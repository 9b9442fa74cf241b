/*
 * Groups outage rows by city. allInterrupts maps each trimmed city name to its InterruptStreetInfo
 * rows in the order they were added, and citiesSorted lists each city once in first-seen order.
 * Callers add rows with addInterruptStreetInfo and then call sortCities after the last add;
 * citiesSorted follows collation order only from then on, because each new city is appended at the
 * end. fillDataForTest fills the same two structures from hard-coded sample rows and sorts them
 * itself.
 */
package com.evtemex.electriccompany.service.data;

import android.util.Log;

import com.evtemex.electriccompany.service.objects.InterruptStreetInfo;
import com.evtemex.electriccompany.utils.GeneralMethods;
import com.evtemex.electriccompany.utils.global.ElectricApplication;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetAllInterruptRowsResponse {

	// General Params
	private String Rc;
	private String RcText;
	private String lastModificationTime = null;
	
	private final String TAG = GetAllInterruptRowsResponse.class.getSimpleName();
	
	/**
	 * Public and mutable, so other code can read or replace it directly. Because HashMap accepts a
	 * null key, a null cityName forms its own group.
	 */
	public Map<String, List<InterruptStreetInfo>> allInterrupts = new HashMap<String, List<InterruptStreetInfo>>();
	/**
	 * Raw list of map keys, appended only when a key is first created. This keeps it free of
	 * duplicates as long as every addition goes through this class.
	 */
	public ArrayList citiesSorted = new ArrayList();
	
		/**
		 * Trims city, street and neighborhoods but not finalDate or desc, so " A " and "A" end up
		 * in the same group. Example: adding rows r1 for A, r2 for B and r3 for A gives
		 * allInterrupts {A:[r1,r3], B:[r2]} and citiesSorted [A, B]. Any exception is caught and
		 * ignored, and that row is then left out.
		 */
		public void addInterruptStreetInfo(String cityName, String streetName, String finalDate, String desc, String neighborhoods) {
			try {
				if(cityName != null)
					cityName = cityName.trim();
				if(streetName != null)
					streetName = streetName.trim();
				if(neighborhoods != null)
					neighborhoods = neighborhoods.trim();
				
				InterruptStreetInfo interruptData = new InterruptStreetInfo(streetName, finalDate, desc, neighborhoods);
				
				String key = cityName;
			
				List<InterruptStreetInfo> interruptDataInOneDayForCity = allInterrupts.get(key);
				// On the first row for a key, creates the list, puts it in the map and records the
				// city once. Later rows for the same key only append to the existing list.
				if(interruptDataInOneDayForCity == null) 
				{
					// first time:
					interruptDataInOneDayForCity = new ArrayList<InterruptStreetInfo>();
					interruptDataInOneDayForCity.add(interruptData);
					
					// insert it to global map:
					allInterrupts.put(key, interruptDataInOneDayForCity);
					
					// add city to citiesSorted list
					citiesSorted.add(key);
				}
				else
				{
					// already exist in list
					interruptDataInOneDayForCity.add(interruptData);
				}
			}
			catch(Exception e){
				
			}
		}
		
		public void sortCities()
		{
			try
			{
				// When the application supplies no Collator, the sort is skipped and citiesSorted
				// stays in insertion order. Exceptions thrown while sorting are ignored as well.
				Collator hcollator = ElectricApplication.getInstance().getCollator();
				if(hcollator != null)
					Collections.sort(citiesSorted, hcollator);
			}catch(Exception e2)
			{
				
			}
		}

	
		/**
		 * Stores the value returned by GeneralMethods.dateConverterDateTimeToString1 rather than
		 * the raw input, so the getter returns that converted text.
		 */
		public void setLastModificationTime(String lastModificationTime) {
		this.lastModificationTime = GeneralMethods.dateConverterDateTimeToString1(lastModificationTime);
	}

	public String getLastModificationTime() {
		return lastModificationTime;
	}

	public String getRc() {
        return Rc;
    }

    public void setRc(String rc) {
        Rc = rc;
    }

    public String getRcText() {
        return RcText;
    }

    public void setRcText(String rcText) {
        RcText = rcText;
    }
    
    /**
     * Appends sample rows to whatever data is already held; it does not replace it. Each name in
     * list1 gets one row, and names equal to the string tested below get four rows. Repeated names
     * share a key, so their rows build up in one list.
     */
    public void fillDataForTest()
    {
    	List<String> list1 = new ArrayList<String>();
    	list1.add("????");
    	list1.add("????");
    	list1.add("????");
    	list1.add("??? ???");
    	list1.add("?????");
    	list1.add("?? ????");
    	list1.add("?? ??");
    	list1.add("????");
    	list1.add("????");
    	try
    	{
    	// Recreates the map if outside code has set the public field to null.
    	if(allInterrupts == null)
    	{
    		allInterrupts = new  HashMap<String, List<InterruptStreetInfo>>();
    	}
    	int size = list1.size();
    	String[] dayChars = {"?", "?", "?", "?", "?"};
    	for(int i=0; i< size; i++)
    	{
    		String city = list1.get(i);
    		int length = 1;
    		if(city.equals("????"))
    		{
    			length =4;
    		}
    		// j goes no higher than 3 because length is at most 4, so dayChars, which has five
    		// entries, is never indexed out of range.
    		for(int j = 0; j < length; j ++)
    		{
    			InterruptStreetInfo interruptData = new InterruptStreetInfo(dayChars[j]+"??????",
    					"12:58:00 30/11/2016", 
    					"???? ?? ??? ??? ????? ?????",
    					"1,2,3");
    			
    			String key = city;
    		
    			List<InterruptStreetInfo> interruptDataInOneDayForCity = allInterrupts.get(key);
    			if(interruptDataInOneDayForCity == null) 
    			{
    				// first time:
    				interruptDataInOneDayForCity = new ArrayList<InterruptStreetInfo>();
    				interruptDataInOneDayForCity.add(interruptData);
    				
    				// insert it to global map:
    				allInterrupts.put(key, interruptDataInOneDayForCity);
    				
    				// add city to citiesSorted list
    				citiesSorted.add(key);
    			}
    			else
    			{
    				// already exist in list
    				interruptDataInOneDayForCity.add(interruptData);
    			}
    			
    		}
    	}
    	// Uses the same Collator sort as sortCities. Unlike the other methods, an exception here
    	// is logged as a warning rather than ignored silently.
    	Collator hcollator = ElectricApplication.getInstance().getCollator();
    	if(hcollator != null)
    		Collections.sort(citiesSorted, hcollator);
    	}catch(Exception e)
    	{
    		Log.w("IEC.fillData", "Exception = " + e.getMessage());
    	}
    }


		
}

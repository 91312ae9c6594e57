/*
 * Shows and edits ENV entries in M.results, and can print the JVM's thread tree. ACTION is matched
 * by prefix. SH lists all of ENV when LABEL is empty, the thread tree when LABEL starts with TH,
 * or ENV.LABEL otherwise. SET stores VALUE as Data under ENV.LABEL, and GET copies the object at
 * ENV.LABEL into the result named by VALUE.
 */
package sys.prim;

import sys.lib.Data;
import sys.lib.Intrinsic;

////////////////////
// Environment
//
// View MIDAS system variables and running threads
////////////////////

public class Environment extends Intrinsic
{
  String action;
  String label;
  String value;
  boolean all;
  Results res;
    
/////////////////////////
// process
/////////////////////////

  public int process ()
  {
// get arguments
    
    this.action = M.arg.U("ACTION");
    this.label = M.arg.U("LABEL");
    this.value = M.arg.U("VALUE");
    this.all = M.arg.S("/ALL");

// show environment

    if (this.action.startsWith("SH"))
    {
      res = new Results();
      res.M = M;
      if (this.label.length() == 0) 
          res.listSingle(M.results,"ENV",0);
      else if (this.label.startsWith("TH"))
          listAllThreads();
      else res.listSingle(M.results,"ENV."+label,0);
    }
    else if (this.action.startsWith("SET"))
    {
      M.results.put("ENV."+label,new Data(value));
    }
    else if (this.action.startsWith("GET"))
    {
      Object o = M.results.get("ENV."+label);
      // A missing entry leaves the target result untouched.
      if (o == null) M.println("Result [ENV."+label+"] not found");
      else M.results.put(value,o);
    }
    return FINISH;
  }


    /**
     * Climbs parent links from the current thread's group to the root, so the listing covers every
     * group.
     */
    public void listAllThreads()
    {
        ThreadGroup currentThreadGroup;
        ThreadGroup rootThreadGroup;
        ThreadGroup parent;

        // Get the current thread group
        currentThreadGroup = Thread.currentThread().getThreadGroup();

        // Now go back to the root thread group
        rootThreadGroup = currentThreadGroup;
        parent = rootThreadGroup.getParent();
        while (parent != null) {
            rootThreadGroup = parent;
            parent = parent.getParent();
        }

        // And for each thread group under the root,
        // print out information about each of its threads
        // and thread groups
        listThreadGroup(rootThreadGroup, "");
    } // end listAllThreads

    public void listThreadGroup(ThreadGroup group, String indent)
    {
        int num;
        int numGroups;
        Thread[] threads;
        ThreadGroup[] groups;

        if (group == null) {
            return;
        }

        // Both counts are estimates; enumerate fills at most the array length and leaves unused
        // slots null, hence the null check below.
        num = group.activeCount();
        numGroups = group.activeGroupCount();
        threads = new Thread[num];
        groups = new ThreadGroup[numGroups];
        
        // false keeps each enumerate to direct members, so nested groups are printed once, by the
        // recursion below, with two more spaces of indent.
        group.enumerate(threads, false);
        group.enumerate(groups, false);
        
        M.println(indent+"ThreadGroup: "+group.getName() +
                          " MaxPriority: "+group.getMaxPriority() + 
                          (group.isDaemon() ? "  Daemon" : ""));

        for (int i = 0; i < num; i++) 
        {
            if (threads[i] != null) {
                M.println("  "+indent+"Thread: "+threads[i].getName() +
                                  " Priority: "+threads[i].getPriority() + 
                                  (threads[i].isDaemon() ? "  Daemon" : ""));
            }
        }

        for (int i = 0; i < numGroups; i++) {
            // Recursively print group information
            listThreadGroup(groups[i], indent+"  ");
        }
    }


//////////////////
}

/*
 * Decides whether a native library's ELF build can run on this device, and records the device's
 * CPU traits. hasCompatibleCPU combines the ABI strings from TSystem with a line-by-line scan of
 * /proc/cpuinfo. It then checks the result against the machine type and ARM attributes that
 * ElfRead reads from the library. A failed check leaves a reason in the static errorMsg, and a
 * MachineSpecs is published only when every check passes, so getErrorMsg and getMachineSpecs
 * reflect the latest call. Separately, an instance reads the whole of /proc/cpuinfo into one
 * string when it is constructed.
 */
package com.android.jtsysex.system;

import android.content.Context;

import com.android.jtsysex.util.ElfRead;
import com.android.jtsysex.util.TSysFileRead;

import java.util.Locale;

/**
 * CPU information.
 */
public class TCPU {
    //System CPU information file
    public final static String m_file = "/proc/cpuinfo";

    //The error message,will be reused.
    private static String errorMsg = null; 
 
    //machine spec class. hasX86,hasArm 
    public static class MachineSpecs {
        /**
         * Filled only by hasCompatibleCPU after every check passes; every path that sets hasArmV7
         * also sets hasArmV6.
         */
        public boolean hasArmV6;
        public boolean hasArmV7;
        public boolean hasMips;
        public boolean hasX86;
        public boolean hasNeon;
        public boolean hasFpu;
        /**
         * First BogoMIPS value parsed from cpuinfo, or -1 when none was found or the value did not
         * parse as a float.
         */
        public float bogoMIPS;
        /**
         * Count of cpuinfo lines that start with "processor", raised to 1 when there were none.
         */
        public int processors;
    }

    /**
     * Shared by all callers; null until a hasCompatibleCPU call succeeds, and kept at its previous
     * value when a call fails or the library cannot be read.
     */
    private static MachineSpecs machineSpecs = null;

    public static MachineSpecs getMachineSpecs() {
        return machineSpecs;
    }
    
    /**
     * Reason for the last failed check, or null after a success; a call that cannot read the
     * library leaves it unchanged.
     */
    public static String getErrorMsg() {
        return errorMsg;
    }
    
    /**
     * CPU instruction set is compatible with the current library.
     * @param context The context of the application.
     * @param szLib The name of a shared library.
     * @return true if the library can run on this CPU or cannot be read.
     */
    public static boolean hasCompatibleCPU(Context context, String szLib) {        
        // The library is looked up in the lib folder under the app's data directory; a null result
        // means it could not be read, which counts as compatible.
        ElfRead.ElfData elfData = ElfRead.readLib(context.getApplicationInfo().dataDir + "/lib/" + szLib);
        if (null == elfData) {
            return true;
        }
        
        // Below the Froyo level the second ABI is "none", so it matches none of the ARM names
        // below.
        String cpuABI1 = TSystem.getCPU_ABI();
        String cpuABI2 = TSystem.getCPU_ABI2();
        
        // These flags start false and are only ever raised, first from the ABI strings and then
        // from cpuinfo lines.
        boolean hasX86 = false;
        boolean hasMips = false;
        boolean hasArmV6 = false;
        boolean hasArmV7 = false;
        boolean hasFpu = false;
        boolean hasNeon = false;
        // -1 means "not parsed yet", so the loop keeps only the first BogoMIPS line.
        float bogoMIPS = -1;
        int processors = 0;
        
        //ABI.
        if(cpuABI1.equals("x86")) {
            hasX86 = true;
        } else if(cpuABI1.equals("armeabi-v7a") || cpuABI2.equals("armeabi-v7a")) {
            hasArmV6 = true;
            hasArmV7 = true;
        } else if (cpuABI1.equals("armeabi") || cpuABI2.equals("armeabi")) {
            hasArmV6 = true;
        }
        
        // If /proc/cpuinfo cannot be opened, the ABI-derived flags and the defaults stand, and
        // processors later becomes 1.
        TSysFileRead cpuInfoFile = new TSysFileRead(m_file);
        if (cpuInfoFile.Open()) { 
            String line;
            
            while ((line = cpuInfoFile.readline()) != null) {

                // Every test here is a substring match on the raw line, so markers such as "neon"
                // or "vfp" are found anywhere in the line.
                if (!hasArmV7 && line.contains("ARMv7")) {
                    hasArmV6 = true;
                    hasArmV7 = true;
                }
                
                // Once v7 is known, ARMv6 lines are ignored because v6 is already set.
                if (!hasArmV7 && !hasArmV6 && line.contains("ARMv6")) {
                    hasArmV6 = true;
                }
                
                if (line.contains("clflush size")) {
                    hasX86 = true;
                }
                if (line.contains("microsecond timers")) {
                    hasMips = true;
                }
                
                if (!hasNeon && line.contains("neon")) {
                    hasNeon = true;
                }
                
                if (!hasFpu && line.contains("vfp")) {
                    hasFpu = true;
                }
                
                if (line.startsWith("processor")) {
                    processors++;
                }

                // Only the first matching line is used. For example, "BogoMIPS : 38.40" splits on
                // ":" into "BogoMIPS " and " 38.40", and trimming the second part gives 38.40;
                // text that is not a number leaves -1.
                if (bogoMIPS < 0 && line.toLowerCase(Locale.ENGLISH).contains("bogomips")) {
                    String mips[] = line.split(":");
                    bogoMIPS = -1;
                    try {
                        bogoMIPS = Float.parseFloat(mips[1].trim());
                    } catch (NumberFormatException nfe) {
                        bogoMIPS = -1;
                    }
                }
            }

            cpuInfoFile.Close();
        }        

        // Guarantees at least one processor when no "processor" lines were seen or the file could
        // not be opened.
        if (processors == 0) {
            processors = 1;
        }
 
        // ELF machine types: 3 = x86, 8 = MIPS, 40 = ARM
        if (elfData.e_machine == 3 && !hasX86) {
            errorMsg = "x86 build on non-x86 device";
            return false;
        } else if (elfData.e_machine == 40 && hasX86) {
            errorMsg = "ARM build on x86 device";
            return false;
        } else if (elfData.e_machine == 8 && !hasMips) {
            errorMsg = "MIPS build on non-MIPS device";
            return false;
        } else if (elfData.e_machine == 40 && hasMips) {
            errorMsg = "ARM build on MIPS device";
            return false;
        } else if (elfData.e_machine == 40 && elfData.att_arch.startsWith("v7") && !hasArmV7) {
           // A v7 ARM attribute needs hasArmV7, which comes from the armeabi-v7a ABI or an ARMv7
           // cpuinfo line.
           errorMsg = "ARMv7 build on non-ARMv7 device";
           return false;
       }
        
        // For ARM builds that got this far, a v6 attribute needs v6 support, and an FPU-marked
        // build needs a "vfp" line in cpuinfo.
        if (elfData.e_machine == 40) {    
            if (elfData.att_arch.startsWith("v6") && !hasArmV6) {
                errorMsg = "ARMv6 build on non-ARMv6 device";
                return false;
            } else if (elfData.att_fpu && !hasFpu) {
                errorMsg = "FPU-enabled build on non-FPU device";
                return false;
            }
        }
        // Every check has passed, so the reason left by an earlier failed call is cleared.
        errorMsg = null;

        // A new object replaces the shared one, so a caller holding the earlier MachineSpecs keeps
        // the old values.
        machineSpecs = new MachineSpecs();
        machineSpecs.hasArmV6 = hasArmV6;
        machineSpecs.hasArmV7 = hasArmV7;
        machineSpecs.hasFpu = hasFpu;
        machineSpecs.hasMips = hasMips;
        machineSpecs.hasNeon = hasNeon;
        machineSpecs.hasX86 = hasX86;
        machineSpecs.bogoMIPS = bogoMIPS;
        machineSpecs.processors = processors;
        
        return true;
    }
  
    //system cpu info
    private String cpuInfo = null;
    /**
     * This field is initialized before the constructor body runs; the constructor then opens,
     * parses and closes it.
     */
    private TSysFileRead cpuInfoFile = new TSysFileRead(m_file);
  
    /**
     * cpuInfo stays null if the file cannot be opened or gives no lines.
     */
    public TCPU() {
        if (cpuInfoFile.Open()) { //open file
            parser();
            cpuInfoFile.Close();
        }
  
    }
   //parse cpu info file
    public void parser() {
        // Reads until readline returns null and adds each line plus a newline, so the text ends
        // with "\n".
        while(true) {
            String m_str = cpuInfoFile.readline();
            if(null == m_str) {
                break;
            }
            // Starting the string only when the first line arrives means an empty read leaves null
            // rather than "".
            if (cpuInfo == null) {
                cpuInfo = "";
            }
            cpuInfo += m_str + "\n";
        }
    } 
   //return cpuinfo string
    public String getCpuInfo() {
        return cpuInfo;
    }
  
}

/*
 * Sends a batch of collect updates to the repository on a background thread, one call per element
 * in list order. Callers build it with the repository and list, then call start so that run
 * executes on a new thread.
 */
package com.altelio.laser.controller.um.thread;

import com.altelio.laser.controller.facade.um.domain.UmCollectReDomain;
import com.altelio.laser.controller.facade.um.repository.UmCollectServiceRepository;
import com.talvibex.laser.service.tool.util.ListUtil;

import java.util.List;

public class SyncCollectionThread implements Runnable{
	private final UmCollectServiceRepository umCollectServiceRepository;
	private final List<UmCollectReDomain> updateList;
	
	public SyncCollectionThread(UmCollectServiceRepository umCollectServiceRepository, List<UmCollectReDomain> updateList) {
		this.umCollectServiceRepository = umCollectServiceRepository;
		this.updateList = updateList;

	}

	public void run(){
		// Counts finished updates; it equals 10 only once, so later elements run without delay.
		int i = 0;

		if(ListUtil.isNotEmpty(updateList)){
			for (UmCollectReDomain collectReDomain : updateList){
				umCollectServiceRepository.updateCollect(collectReDomain);

				i++;
				// pause once after the first 10 updates
				if(10 == i){
					try {
						Thread.sleep(3000);
					} catch (InterruptedException e) {
						// An interrupt ends only the pause, and the remaining updates still run.
						e.printStackTrace();
					}
				}
			}
		}
	}

	public void start(){
		// Each call starts another thread over the same list.
		new Thread(this).start();
	}
}

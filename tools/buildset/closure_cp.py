"""The class path the build-set tools compile against."""
import glob, os, subprocess


def classpath():
    """The served jars (Maven's class path) and the classes of every unzipped AAR: no class of the app."""
    if not os.path.exists('target/classpath.txt'):
        subprocess.run(['mvn', '-B', '-o', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=target/classpath.txt'], check=True)
    jars = open('target/classpath.txt').read().strip().split(':')
    aars = sorted(glob.glob('target/aar/main/*/classes.jar'))
    return ':'.join(jars + aars)
